/*
 * Fetches the current push token by loading a push utility class by name and calling its static
 * method through reflection. When the class or method is missing, or the call throws, it logs,
 * fires the optional static error callback, and returns an empty string.
 */
package com.cyroza.ecmall.core.util;

import android.content.Context;

import java.lang.reflect.Method;

public class PushTokenHelper {
    public static Callback2 errorCallback;

    public static String getPushToken(Context context) {
        try {
            Class clz = Class.forName("com.cyroza.ecmall.push.utils.PushUtils");
            Method getCurrentTokenMethod = clz.getMethod("getCurrentPushToken", Context.class);
            // The receiver is null because the looked-up method is static; if that method itself
            // returns null, null is passed through rather than an empty string.
            return (String) getCurrentTokenMethod.invoke(null, context);
        } catch (Exception e) {
            e.printStackTrace();
            if (errorCallback != null) {
                errorCallback.onAction();
            }
            return "";
        }
    }
}
