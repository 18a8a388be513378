/*
 * Parses a URL with android.net.Uri to test for a query string and read single query values, and
 * detects or removes a fixed host text in a URL. The four query-value getters share one path:
 * hasQuery first, then a fresh parse and getQueryParam.
 */
package com.cyroza.mobile.weex.core.util;

import android.net.Uri;
import android.text.TextUtils;

public class UriUtils {

    private static Uri parseUri(String url) {
        return Uri.parse(url);
    }

    /**
     * Returns null for a null Uri, an empty key or an empty query before asking Uri for the
     * parameter.
     */
    private static String getQueryParam(Uri uri, String queryKey) {
        if (uri == null) {
            return null;
        }

        if (TextUtils.isEmpty(queryKey)) {
            return null;
        }

        if(TextUtils.isEmpty(uri.getQuery())) {
            return null;
        }

        return uri.getQueryParameter(queryKey);
    }

    public static boolean hasQuery(String url) {
        if(TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = UriUtils.parseUri(url);
        return uri == null ? false : !TextUtils.isEmpty(uri.getQuery());
    }

    public static String getPrimaryQueryValue(String url) {
        if(!hasQuery(url)) {
            return null;
        }
        Uri uri = parseUri(url);
        return getQueryParam(uri, "");
    }

    public static String getSecondaryQueryValue(String url) {
        if(!hasQuery(url)) {
            return null;
        }
        Uri uri = parseUri(url);
        return getQueryParam(uri, "");
    }

    public static String getTertiaryQueryValue(String url) {
        if(!hasQuery(url)) {
            return null;
        }
        Uri uri = parseUri(url);
        return getQueryParam(uri, "");
    }

    public static String getQuaternaryQueryValue(String url) {
        if(!hasQuery(url)) {
            return null;
        }
        Uri uri = parseUri(url);
        return getQueryParam(uri, "");
    }

    public static boolean isMcpHost(String url) {
        if(TextUtils.isEmpty(url)) {
            return false;
        }
        // This is a plain substring test, so the host text matches anywhere in the URL, not only
        // in its host part.
        return url.contains("api.test.example");
    }

    public static String stripMcpHost(String url) {
        if(TextUtils.isEmpty(url)) {
            return null;
        }
        // String.replace removes every occurrence of the host text, and null or empty input gives
        // null rather than an empty string.
        return url.replace("api.test.example", "");
    }
}
