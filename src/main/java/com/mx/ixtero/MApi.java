/*
 * Lazily created shared BaseApi subclass for regular business requests. It routes upload-picture
 * lookups to the V1 service, swaps V2 lookups for the replace variant, and builds download
 * services from a base URL the caller supplies.
 */
package com.mx.ixtero;

import com.mx.ixtero.base.BaseApi;

/**
 * Desc : 正常业务的接口管理类
 */
public class MApi extends BaseApi {

    private MApi() {
    }

    private static MApi sInstance = null;

    public static MApi instance() {
        if (sInstance != null) {
            return sInstance;
        }

        synchronized (MApi.class) {
            if (sInstance == null) {
                sInstance = new MApi();
            }
        }

        return sInstance;
    }

    public <T> T getUpLoadPicService(Class<T> service) {
        return super.getServiceV1(service);
    }

    @Override
    public <T> T getServiceV2(Class<T> service) {
        return super.getServiceV2Replace(service);
    }

    /**
     * 下载文件
     */
    public <T> T getDownLoadService(Class<T> service, String baseUrl) {
        // Appends a trailing slash, so a base of files becomes files/; a null baseUrl throws here.
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }

        return super.getService(service, baseUrl);
    }
}
