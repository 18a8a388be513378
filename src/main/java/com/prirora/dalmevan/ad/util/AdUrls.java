/*
 * Picks the ad, error-report and script addresses for the environment in MXAdsInstance.envir, and
 * uses the ONLINE address for any other value. It also holds fixed request settings. The public
 * fields are computed once when the class loads, so envir must be set before AdUrls is first used.
 * Later changes reach only fresh calls to the getters.
 */
package com.prirora.dalmevan.ad.util;

import com.prirora.dalmevan.ad.manger.MXAdsInstance;

/**
 * Description: 地址管理
 */
public class AdUrls {
    /**
     * Must stay above flightUrl, because static fields initialize in textual order and moving it
     * below would build flightUrl from null.
     */
    private static String baseUrl = getFlightBaseUrl();
    public static String flightUrl = baseUrl+"flight?";
    public static final String errorUrl = getWatchBaseUrl()+"errors/sdk";
    public static final String scriptUrl = getScriptUrl();
    public static String platformId = "20340";
    public static int timeoutMillis = 3000;
    public static int delayMillis = 2500;

    public static String getFlightBaseUrl(){
        String retUrl;
        switch (MXAdsInstance.envir) {
            case PRE:
                retUrl = "http://ads-staging.example/";
                break;
            case ONLINE:
                retUrl = "https://ads.example/";
                break;
            default: retUrl = "https://ads.example/";
        }
        return retUrl;
    }

    public static String getWatchBaseUrl(){
        String retUrl;
        switch (MXAdsInstance.envir) {
            case PRE:
                retUrl = "http://10.112.179.184:9090/";
                break;
            case ONLINE:
                retUrl = "http://monitor.example/";
                break;
            default: retUrl = "http://monitor.example/";
        }
        return retUrl;
    }

    public static String getScriptUrl(){
        String retUrl;
        switch (MXAdsInstance.envir) {
            case PRE:
                retUrl = "https://cdn.example/asc/ascv1.pre.js";
                break;
            case ONLINE:
                retUrl = "https://cdn.example/asc/ascv1.js";
                break;
            default: retUrl = "https://cdn.example/asc/ascv1.js";
        }
        return retUrl;
    }

}
