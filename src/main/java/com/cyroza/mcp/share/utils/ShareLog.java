package com.cyroza.mcp.share.utils;

import android.util.Log;

/**
 * 分享模块的日志；LOG_DEBUG 为 false 时只输出错误
 */
public class ShareLog {

    /** Also selects the mini-program test version where channels read it. */
    public static boolean LOG_DEBUG = false;

    public static void d(String tag, String msg) {
        if (LOG_DEBUG) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (LOG_DEBUG) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
