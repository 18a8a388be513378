/*
 * Wraps the framework signing call by packing four strings into a SignParams object, and extracts
 * the endpoint name that the request signature uses.
 */
package com.cyroza.ecmall.push.http;

import android.text.TextUtils;

import com.cyroza.mobile.frame.gsecret.SignParams;

public class SignUtils {
    public static String sign(String prefix, String main, String secondary, String extra) {
        SignParams signParams = new SignParams();
        signParams.prefix = prefix;
        signParams.main = main;
        signParams.secondary = secondary;
        signParams.extra = extra;
        String result = com.cyroza.mobile.frame.gsecret.SignUtils.sign(signParams);
        return result;
    }

    /**
     * "a/b/reg?x=1" gives "reg". Because split drops trailing empty strings, "a/b/" gives "b". A
     * null or empty url, or "/" alone (an empty array), gives null.
     */
    public static String getLastPathSegment(String url) {
        String lastPathSegment = null;
        if (!TextUtils.isEmpty(url)) {
            String[] paths = url.split("/");
            if (paths.length > 0) {
                lastPathSegment = paths[paths.length - 1];
            }
        }
        if (!TextUtils.isEmpty(lastPathSegment) && lastPathSegment.contains("?")) {
            lastPathSegment = lastPathSegment.substring(0, lastPathSegment.indexOf("?"));
        }
        return lastPathSegment;
    }
}
