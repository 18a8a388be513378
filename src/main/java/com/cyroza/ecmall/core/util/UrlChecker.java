/*
 * Treats every URL as remote except file: URLs that lack app_www; null counts as remote.
 */
package com.cyroza.ecmall.core.util;

public class UrlChecker {
    public static boolean isRemoteUrl(String url) {
        if (url != null && url.startsWith("file:")) {
            return url.contains("app_www");
        } else {
            return true;
        }
    }
}
