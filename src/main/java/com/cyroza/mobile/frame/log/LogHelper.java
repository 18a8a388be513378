/*
 * Forwards tagged error and debug messages straight to the xlog Log class.
 */
package com.cyroza.mobile.frame.log;

import com.tencent.mars.xlog.Log;

public class LogHelper {

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

}
