/*
 * Gates all Android logging behind one static flag that starts off, so nothing is logged until
 * setDebugEnabled(true) is called. Each level method also drops null or empty messages. The flag
 * is process-wide and is read on every call.
 */
package com.cyroza.ecmall.push.utils;

import android.text.TextUtils;
import android.util.Log;

public class LogUtils {
    private static boolean debugEnabled = false;


    public static void logError(String tag, String msg){
        if (debugEnabled && !TextUtils.isEmpty(msg)) {
            Log.e(tag, msg);
        }
    }

    public static void logDebug(String tag, String msg) {
        if (debugEnabled && !TextUtils.isEmpty(msg)) {
            Log.d(tag, msg);
        }
    }

    public static void logWarn(String tag, String msg) {
        if (debugEnabled && !TextUtils.isEmpty(msg)) {
            Log.w(tag, msg);
        }
    }

    public static void logInfo(String tag, String msg) {
        if (debugEnabled && !TextUtils.isEmpty(msg)) {
            Log.i(tag, msg);
        }
    }

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

}
