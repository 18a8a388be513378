/*
 * Picks settings from the static serverEnv value, and changing it affects every later call to
 * these methods. Values 0, 1 and 3 select the development, pre-release and heartbeat hosts. 2 and
 * any other value select production.
 */
package com.cyroza.liteav.api.config;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLSocketFactory;

public class SslSocketHelper{
    public static int serverEnv =  2;

    public static SSLSocketFactory getSslSocketFactory() throws KeyManagementException, NoSuchAlgorithmException {
        SSLSocketFactory factory = null;
        // Only environments 1 and 2 get the platform default SSLSocketFactory; 0, 3 and any other
        // value return null.
        switch (serverEnv) {
            case 0:
                break;
            case 1:
                factory = (SSLSocketFactory) SSLSocketFactory.getDefault();
                break;
            case 2:
                factory = (SSLSocketFactory) SSLSocketFactory.getDefault();
                break;
            default:
                break;
        }
        return factory;
    }

    /**
     * 返回不同环境的api地址
     */
    private static String getBaseUrl() {
        String url;
        // Case 2 shares the default branch, so an unknown value such as 7 also resolves to the
        // production address.
        switch (serverEnv) {
            case 0://开发
                url = "http://env-one.example";
                break;
            case 1://预发布
                url = "http://env-two.example";
                break;
            case 3://心跳域名
                url = "https://pulse-main.example:8080";
                break;
            case 2://线上
            default:
                url = "https://service-main.example";
                break;
        }
        return url;
    }

    public static String getPlayUrlFormat() {
        // The single %s is filled with the video id by VideoLoaderImpl through String.format.
        return getBaseUrl() + "/video/play?video_id=%s";
    }
}
