/*
 * Exposes the server addresses from AppConfig2 as constants that the bridge classes use as base
 * addresses for web pages.
 */
package com.cyroza.ecmall.business.bridge;

import com.cyroza.ecmall.core.app.AppConfig2;

public class WapUrls {
    // wap服务器地址
    public static final String wapServerUrl = AppConfig2.URL_WAP_SERVER;
    // wap服务器地址U
    public static final String wapServerSecureUrl = AppConfig2.URL_WAP_SERVER_U;
    // 虚拟商品地址
    public static final String virtualServerUrl = AppConfig2.WAP_VIRTUAL_SERVER;
    //购物指南
    public static final String helpServerUrl = AppConfig2.URL_WAP_SERVER_HELP;
}
