/*
 * Static logging calls that pass tag and message on to Logger2. log and info both go to logInfo,
 * so they are interchangeable.
 */
package cn.cyroza.staff.buss.base.util;

/**
 * 日志：同 {@link Logger2}，只在debug包中输出
 */
public class AppLog {
    public static void log(String tag, String msg) {
        Logger2.logInfo(tag, msg);
    }

    public static void info(String tag, String msg) {
        Logger2.logInfo(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Logger2.logDebug(tag, msg);
    }
}
