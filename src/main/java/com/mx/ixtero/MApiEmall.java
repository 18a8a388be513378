/*
 * Lazily created single BaseApi instance for Emall requests, adding no methods; creation is
 * rechecked inside a block synchronized on the class.
 */
package com.mx.ixtero;

import com.mx.ixtero.base.BaseApi;

/**
 * Desc : Emall项目的接口请求，可以使用统一的管理配置，统一处理，方便后期管理统一
 * 专门处理Emall项目的请求和统一处理
 */
public class MApiEmall extends BaseApi {
    private MApiEmall() {
    }

    private static MApiEmall sInstance = null;

    public static MApiEmall instance() {
        if (sInstance != null) {
            return sInstance;
        }

        synchronized (MApiEmall.class) {
            if (sInstance == null) {
                sInstance = new MApiEmall();
            }
        }

        return sInstance;
    }
}
