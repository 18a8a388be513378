/*
 * Builds a url with a query string from a map in one pass; it only appends and never parses the
 * url.
 */
package com.dornezo.gomepaybsdk.util.network2.util;

import com.dornezo.gomepaybsdk.util.CommonUtils2;

import java.util.Map;

/**
 * 把参数拼到链接的查询串上
 */
public class UrlEncodeUtils {

    /** url with params appended as its query, each value URL-encoded when encode is set. */
    public static String getFullUrl(String url, Map<String, String> params, boolean encode) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        // A url that already contains "?" gets "&", so "/pay?x=1" with {a=1} becomes
        // "/pay?x=1&a=1". Keys are never encoded, and their order follows the map's iteration.
        sb.append(url.contains("?") ? "&" : "?");
        boolean first = true;
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (!first) {
                sb.append("&");
            }
            first = false;
            // A null value is written as an empty one, giving "a=".
            String value = e.getValue() == null ? "" : e.getValue();
            sb.append(e.getKey()).append("=").append(encode ? CommonUtils2.urlEncode(value) : value);
        }
        return sb.toString();
    }
}
