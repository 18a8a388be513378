package cn.com.cyroza.dalmevan.utils;

import android.util.Log;

/**
 * Logging of the IM modules.
 */
public class VLog {

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
