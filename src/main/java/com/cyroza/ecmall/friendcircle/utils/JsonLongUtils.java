/*
 * Reads a JSON value as a long, returning 0 and printing the stack trace when the key is missing,
 * the value does not parse or the object is null.
 */
package com.cyroza.ecmall.friendcircle.utils;

import org.json.JSONObject;

public class JsonLongUtils {
    public static long getLongOrZero(JSONObject object, String key) {
        long resultLong;
        try {
            // toString before parsing accepts both numbers and numeric strings, e.g. 12 or "12"; a
            // decimal such as 1.5 fails and yields 0.
            resultLong = Long.parseLong(object.get(key).toString());
        } catch (Exception e) {
            e.printStackTrace();
            resultLong = 0;
        }
        return resultLong;
    }
}
