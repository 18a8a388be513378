package com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.roomutil;

import android.util.Log;

/**
 * The live module's debug switch and stack-trace text for its logs.
 */
public class GTCLogger {
    private static boolean isDebug;

    public static void setIsDebug(boolean debug) {
        isDebug = debug;
    }

    public static boolean isDebug() {
        return isDebug;
    }

    public static String getStackTraceString(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }
}
