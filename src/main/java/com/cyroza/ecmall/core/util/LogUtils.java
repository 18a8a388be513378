/*
 * Logging front-end that writes only when AppConfig.isDebug is true, so release builds emit
 * nothing. Each level method also drops an empty or null message, and print writes to standard
 * output instead of logcat.
 */
package com.cyroza.ecmall.core.util;

import android.text.TextUtils;
import android.util.Log;

import com.cyroza.ecmall.core.app.AppConfig;

public class LogUtils {

    public static void print(String tag) {
        if (AppConfig.isDebug) {
            if (!TextUtils.isEmpty(tag)) {
                System.out.println(tag);
            }
        }
    }

    public static void print(String tag, String msg) {
        // The combined string is never empty, so in debug mode this prints even for a null msg, as
        // "tag: null".
        print(tag + ": " + msg);
    }

    public static void logError(String tag, String msg) {
        if (AppConfig.isDebug) {
            if (!TextUtils.isEmpty(msg)) {
                Log.e(tag, msg);
            }
        }
    }

    public static void debug(String tag, String msg) {
        // Alias of logDebug.
        logDebug(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        if (AppConfig.isDebug) {
            if (!TextUtils.isEmpty(msg)) {
                Log.d(tag, msg);
            }
        }
    }

    public static void logWarn(String tag, String msg) {
        if (AppConfig.isDebug) {
            if (!TextUtils.isEmpty(msg)) {
                Log.w(tag, msg);
            }
        }
    }

    public static void logInfo(String tag, String msg) {
        if (AppConfig.isDebug) {
            if (!TextUtils.isEmpty(msg)) {
                Log.i(tag, msg);
            }
        }
    }
    public static void logException(Exception e) {
        if (AppConfig.isDebug) {
            if (e!=null) {
                // Only the message is logged, under the fixed tag "Gerror"; the stack trace is
                // not.
                Log.e("Gerror", "error message=" + e.getMessage());
            }
        }
    }
}
