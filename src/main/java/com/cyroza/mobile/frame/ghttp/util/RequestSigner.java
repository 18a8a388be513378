/*
 * Helpers for signing requests. sign packs the session key, HTTP method, path and value into a
 * SignParam and returns the string from SecretSigner. lastPathSegment extracts the final path
 * segment of a URL with any query removed, presumably for use as a path argument.
 */
package com.cyroza.mobile.frame.ghttp.util;

import android.text.TextUtils;

import com.cyroza.mobile.frame.gsecret.SecretSigner;
import com.cyroza.mobile.frame.gsecret.SignParam;

/**
 * 类作用描述:数据加密处理
 */
public class RequestSigner {
    public static String sign(String sessionKey, String method, String path, String value) {
        SignParam param = new SignParam();
        param.sessionKey = sessionKey;
        param.method = method;
        param.path = path;
        param.value = value;
        return SecretSigner.sign(param);
    }

    public static String lastPathSegment(String url) {
        String LPS = null;
        if (!TextUtils.isEmpty(url)) {
            // String.split drops trailing empty strings, so "a/b/" gives b. "/" gives an empty
            // array, which leaves the result null.
            String[] segments = url.split("/");
            if (segments.length > 0) {
                LPS = segments[segments.length - 1];
            }
        }
        if (!TextUtils.isEmpty(LPS)) {
            if (LPS.contains("?")) {
                int space_index = LPS.indexOf("?");
                LPS = LPS.substring(0, space_index);
            }
        }
        return LPS;
    }

}
