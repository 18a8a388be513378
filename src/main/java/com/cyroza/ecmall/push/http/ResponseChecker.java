/*
 * Returns true only when the response parses as a JSON object whose isSuccess field is exactly
 * "Y". A missing field, any other value, or null or unparseable input gives false.
 */
package com.cyroza.ecmall.push.http;

import android.text.TextUtils;

import org.json.JSONObject;

public class ResponseChecker {
    public static boolean isSuccess(String response) {
        try {
            String result = new JSONObject(response).optString("isSuccess");
            if (TextUtils.isEmpty(result) || !"Y".equals(result)) {
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
    }
}
