/*
 * Base address of the BaiTiao gateway, derived from the app's server address.
 */
package com.megvii.gomelivenesslib.gome.constant;

import com.cyroza.ecmall.core.app.AppConfig2;

/**
 * 白条开户与支付的服务地址
 */
public class BaiTiaoURL {
    /**
     * The trailing slash lets relative paths such as "gateway" be appended to it.
     */
    public static final String SERVER_URL = AppConfig2.SERVER_URL + "/baitiao/";
}
