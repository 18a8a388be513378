/*
 * Acts as a static gate in front of Logger: a message passes only when debug mode is on and the
 * message is non-null. The tag arguments are accepted but never passed on. setDebugMode also
 * switches Logger's file output, so a single flag controls both logcat-level calls and file
 * writing.
 */
package com.cyroza.smart.utils;

/**
 * @details: 日志打印的封装类
 */

public class GMLog {
    /**
     * Starts false, so nothing is logged until setDebugMode(true) is called.
     */
    private static boolean isDebug=false;
    public static void setDebugMode(boolean debugMode) {
        isDebug = debugMode;
        Logger.setToFile(isDebug);
    }

    public  static boolean getDebugMode() {
        return isDebug;
    }
    /**
     * The tag is dropped; Logger adds its own timestamp, thread and caller prefix instead.
     */
    public static void i(String tag, String message) {
        if (isDebug) {
            if (message != null) {
                Logger.i(message);
            }
        }
    }

    public static void d(String tag, String message) {

        if (isDebug) {
            if (message != null) {
                Logger.d(message);
            }
        }
    }

    public static void e(String tag, String message) {
        if (isDebug) {
            if (message != null) {
                Logger.e(message);
            }
        }
    }

    public static void d(String message) {
        if (isDebug) {
            if (message != null) {
                Logger.d(message);
            }
        }
    }

    public static void e(String message) {
        if (isDebug) {
            if (message != null) {
                Logger.e(message);
            }
        }
    }
}
