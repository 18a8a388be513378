/*
 * Static wrapper that writes to android.util.Log only while enabled is true and the message
 * priority is at least level.
 */
package com.cyroza.ecmall.zhibobus.utils;

/**
 * 日志工具类
 *
 */

public class VLog2 {


    public static boolean enabled;
    /**
     * VERBOSE is the lowest priority, so by default only enabled gates output; setting INFO
     * silences debug because DEBUG is below INFO.
     */
    public static int level = android.util.Log.VERBOSE;

    private static String TAG = "VLog";



    public static void debug(String tag, String info){
        if(android.util.Log.DEBUG >= level){
            if(enabled) {
                android.util.Log.d(tag, info);
            }
        }

    }

    public static void info(String tag, String info){
        if(android.util.Log.INFO >= level){
            if(enabled) {
                android.util.Log.i(tag, info);
            }
        }
    }

    public static void error(String tag, String info){
        if(android.util.Log.ERROR >= level){
            if(enabled) {
                android.util.Log.e(tag, info);
            }
        }
    }

    /**
     * Ignores level and checks only enabled.
     */
    public static void errorWithThrowable(String tag, String msg, Throwable throwable) {
        if(enabled) {
            android.util.Log.e(tag, msg, throwable);
        }
    }


}
