/*
 * Singleton entry point that moves each flushed stack onto the shared upload pool as an
 * UploadTask. It also has a static fallback that writes a stack's entries to the database when an
 * upload fails.
 */
package com.cyroza.ecmall.core.log.statistics.upload;

import com.cyroza.ecmall.core.log.statistics.bean.LogStack;
import com.cyroza.ecmall.core.log.statistics.gdb.GDHelper;

/**
 * 日志上报调度器
 * 负责决定上报日志策略
 */
public class LogDispatcher {

    private LogDispatcher() {
    }

    private static volatile LogDispatcher instance;

    public static LogDispatcher getInstance() {
        if (instance == null) {
            synchronized (LogDispatcher.class) {
                if (instance == null) {
                    instance = new LogDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * 上报日志的总入口
     *
     * @param requestStack 请求体
     */
    public void dispatch(LogStack requestStack) {
        // Returns at once; the routing decision and the network work happen on a pool thread.
        ExecutorHolder.getExecutor().execute(new UploadTask(requestStack));
    }

    /**
     * 上报失败时存储到数据库
     */
    public static void persistStack(LogStack stack) {
        // A null stack is accepted and ignored. This matters because polling continuations report
        // failures with a null stack.
        if (stack != null && stack.getSteps() != null && !stack.getSteps().isEmpty()) {
            GDHelper.getInstance().saveLogs(stack.getSteps());
        }

    }

}
