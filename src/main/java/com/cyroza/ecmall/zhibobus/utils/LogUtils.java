/*
 * Gates Android logging behind a public debugEnabled switch, which is off by default and set at
 * startup by ZhiBoInit, plus a minimum level. Each call logs under the tag it is passed.
 */
package com.cyroza.ecmall.zhibobus.utils;

import android.util.Log;

public class LogUtils {

    public static int logLevel = Log.VERBOSE;

    private static String tag = "VLog";

    public static boolean debugEnabled = false;

    public static void debug(String tag, String msg) {
        // At the VERBOSE default every level passes; with logLevel set to Log.WARN (5), debug (3)
        // and info (4) are dropped and error (6) still prints.
        if (Log.DEBUG >= logLevel) {
            if (debugEnabled) {
                Log.d(tag, msg);
            }
        }
    }

    public static void info(String tag, String msg) {
        if (Log.INFO >= logLevel) {
            if (debugEnabled) {
                Log.i(tag, msg);
            }
        }
    }

    public static void error(String tag, String msg) {
        if (Log.ERROR >= logLevel) {
            if (debugEnabled) {
                Log.e(tag, msg);
            }
        }
    }

    /**
     * This method checks only debugEnabled and ignores logLevel.
     */
    public static void errorWithThrowable(String tag, String msg, Throwable tr) {
        if (debugEnabled) {
            Log.e(tag, msg, tr);
        }
    }
}
