/*
 * Helpers that order log-recording modes and group log entries into stacks by SDK version.
 * queueLog refills a caller-owned list with the values 1 to 4, putting the given value first.
 * getLogStack puts a previous stack's steps and new entries into one list, then splits that list
 * into one LogStack per SDK version. It uses addLogEntity to find an existing stack for a version
 * and createLogStack to start a new one.
 */
package com.cyroza.ecmall.core.log.statistics.utils;

import com.cyroza.ecmall.core.log.statistics.bean.LogEntity;
import com.cyroza.ecmall.core.log.statistics.bean.LogStack;

import java.util.ArrayList;
import java.util.List;

public class LogProcessUtil {
    /**
     * Clears queue and refills it in place, so the list must be mutable. For current 3 the result
     * is [3, 1, 2, 4], or [1, 2, 4] when needAll is false. Any value outside 1 to 4 leaves the
     * list empty.
     */
    public static void queueLog(int current, List<Integer> queue, boolean needAll) {
        queue.clear();
        switch (current) {
            case 1:
                queue.add(1);
                queue.add(2);
                queue.add(3);
                queue.add(4);
                break;
            case 2:
                queue.add(2);
                queue.add(1);
                queue.add(3);
                queue.add(4);
                break;
            case 3:
                queue.add(3);
                queue.add(1);
                queue.add(2);
                queue.add(4);
                break;
            case 4:
                queue.add(4);
                queue.add(1);
                queue.add(2);
                queue.add(3);
                break;
            default:
                break;
        }
        //是否返回完整的日志队列
        if (!needAll) {
            //去除首位的日志记录方式
            queue.remove(new Integer(current));
        }
    }

    /**
     * 根据SDKVersion将日志分成不同的任务
     */
    public static List<LogStack> getLogStack(List<LogEntity> logs, LogStack logStack) {
        // Null comes back only when there is nothing at all. An existing stack whose steps are
        // null, with empty logs, yields an empty list.
        if ((logs == null || logs.isEmpty()) && logStack == null) {
            return null;
        }

        // The old stack's steps are added first, so they stay ahead of the new logs.
        List<LogEntity> workLog = new ArrayList<>();
        if (logStack != null && logStack.getSteps() != null) {
            workLog.addAll(logStack.getSteps());
        }
        if (logs != null) {
            workLog.addAll(logs);
        }
        LogStack current = null;
        List<LogStack> logStacks = new ArrayList<>();
        for (LogEntity log : workLog) {
            if (log == null) {
                continue;
            }
            if (current == null) {
                current = createLogStack(log);
                logStacks.add(current);
                continue;
            }
            // An entry with the current stack's version joins it directly. Otherwise earlier
            // stacks are searched, and a new stack is made only if none has that version. Versions
            // A, B, A give two stacks, [A, A] and [B], and current stays on B.
            if (log.getSdkVersion().equals(current.getSdkVersion())) {
                current.getSteps().add(log);
            } else if (!addLogEntity(logStacks, log)) {
                current = createLogStack(log);
                logStacks.add(current);
            }
        }
        return logStacks;
    }

    private static boolean addLogEntity(List<LogStack> logStacks, LogEntity log) {
        for (LogStack logStack : logStacks) {
            if (log.getSdkVersion().equals(logStack.getSdkVersion())) {
                logStack.getSteps().add(log);
                return true;
            }
        }
        return false;
    }

    /**
     * A new stack copies the group id, app key, type and SDK version from its first entry and
     * holds that entry as the first step of a fresh list.
     */
    private static LogStack createLogStack(LogEntity log) {
        List<LogEntity> logs = new ArrayList<>();
        logs.add(log);
        return new LogStack(log.getGroupId(), log.getAppKey(), log.getType(), log.getSdkVersion(), logs);
    }
}
