package cn.cyroza.staff.buss.base.config;

import android.text.TextUtils;
import android.util.Log;

import cn.cyroza.staff.buss.base.util.EnvironmentConfig;

/**
 * 日志工具类，仅在测试包中输出
 *
 */

public class LogUtils {

    /**
     * 输出 error 日志
     *
     * @param tag     the tag
     * @param message the message
     */
    public static void logError(String tag, String message) {
        // Nothing is logged outside test builds or when the message is null or empty; every method
        // below follows the same rule.
        if (EnvironmentConfig.isDebugBuild() && !TextUtils.isEmpty(message)) {
            Log.e(tag, message);
        }
    }

    /**
     * 输出 debug 日志
     *
     * @param tag     the tag
     * @param message the message
     */
    public static void logDebug(String tag, String message) {
        if (EnvironmentConfig.isDebugBuild() && !TextUtils.isEmpty(message)) {
            Log.d(tag, message);
        }
    }

    /**
     * 输出 verbose 日志
     *
     * @param tag     the tag
     * @param message the message
     */
    public static void logVerbose(String tag, String message) {
        if (EnvironmentConfig.isDebugBuild() && !TextUtils.isEmpty(message)) {
            Log.v(tag, message);
        }
    }

    /**
     * 输出 warn 日志
     *
     * @param tag     the tag
     * @param message the message
     */
    public static void logWarn(String tag, String message) {
        if (EnvironmentConfig.isDebugBuild() && !TextUtils.isEmpty(message)) {
            Log.w(tag, message);
        }
    }

    /**
     * 输出 info 日志
     *
     * @param tag     the tag
     * @param message the message
     */
    public static void logInfo(String tag, String message) {
        if (EnvironmentConfig.isDebugBuild() && !TextUtils.isEmpty(message)) {
            Log.i(tag, message);
        }
    }

    /**
     * 输出异常信息
     *
     * @param exception the exception
     */
    public static void logException(Exception exception) {
        // Only the message is logged, under the tag Gerror, without the stack trace; a null
        // message prints as null.
        if (EnvironmentConfig.isDebugBuild() && exception != null) {
            Log.e("Gerror", "error message=" + exception.getMessage());
        }
    }
}
