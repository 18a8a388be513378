/*
 * Writes to Android Log only in debug builds and only for a non-empty message; a null or empty
 * message is dropped. Each call rereads the debug flag through EnvironmentConfig.isDebugBuild.
 * logException logs only the exception's message, under the fixed tag "Gerror" and without a stack
 * trace.
 */
package cn.cyroza.staff.buss.base.util;

import android.text.TextUtils;
import android.util.Log;

/**
 * 此类打印的日志只在debug包中输出
 */
public class Logger2 {
    public static void logError(String tag, String msg) {
        if (EnvironmentConfig.isDebugBuild() && !TextUtils.isEmpty(msg)) {
            Log.e(tag, msg);
        }
    }

    public static void logDebug(String tag, String msg) {
        if (EnvironmentConfig.isDebugBuild() && !TextUtils.isEmpty(msg)) {
            Log.d(tag, msg);
        }
    }

    public static void logVerbose(String tag, String msg) {
        if (EnvironmentConfig.isDebugBuild() && !TextUtils.isEmpty(msg)) {
            Log.v(tag, msg);
        }
    }

    public static void logWarn(String tag, String msg) {
        if (EnvironmentConfig.isDebugBuild() && !TextUtils.isEmpty(msg)) {
            Log.w(tag, msg);
        }
    }

    public static void logInfo(String tag, String msg) {
        if (EnvironmentConfig.isDebugBuild() && !TextUtils.isEmpty(msg)) {
            Log.i(tag, msg);
        }
    }

    public static void logException(Exception ex) {
        if (EnvironmentConfig.isDebugBuild() && ex != null) {
            // An exception with no message logs "error message=null".
            Log.e("Gerror", "error message=" + ex.getMessage());
        }
    }
}
