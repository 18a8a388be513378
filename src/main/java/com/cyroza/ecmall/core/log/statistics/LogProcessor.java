/*
 * Collects operation log entries for one log type and tag in an in-memory LogStack and hands that
 * stack off for upload. Callers add entries with addLog and later call flush, which filters the
 * stack, passes it to LogDispatcher for background upload and then starts a fresh stack. addLog
 * and flush are synchronized on the processor, so no entry can be added while a flush is swapping
 * stacks.
 */
package com.cyroza.ecmall.core.log.statistics;

import android.util.Log;

import com.cyroza.ecmall.core.log.statistics.bean.LogEntity;
import com.cyroza.ecmall.core.log.statistics.bean.LogStack;
import com.cyroza.ecmall.core.log.statistics.upload.LogDispatcher;

import java.util.List;

/**
 * desc: 操作日志上报
 */
public class LogProcessor {
    private String tag;
    private int type;
    private LogStack stack;

    /**
     * Kept private so every instance is built with a type and tag, which reset needs to build each
     * stack.
     */
    private LogProcessor(){}

    protected LogProcessor(int type, String tag) {
        this.type = type;
        this.tag = tag;
        // reset builds the first stack here, so stack is never null after construction.
        reset();
    }

    /** The entries gathered since the last flush. */
    public List<LogEntity> getProcessorLogs() {
        return stack.getSteps();
    }

    public void reset() {
        stack = new LogStack(type, tag);
    }

    public synchronized void addLog(LogEntity log) {
        if (log.getTime() == null) {
            throw new IllegalArgumentException("LogEntity time is null, please use LogBuilder to create LogEntity !");
        }
        if (LogStatistics.debug) {
            Log.d("LogProcesser", log.toString());
        }
        stack.addLog(log);
    }

    public synchronized void flush() {
        if (shouldSkipFlush()) return;
        try {
            stack.filterLog();
            LogDispatcher dispatcher = LogDispatcher.getInstance();
            dispatcher.dispatch(stack);
            // Replacing the stack rather than clearing it leaves the dispatched object untouched
            // for the background task. If anything above throws, this step is skipped and the
            // entries stay for the next flush.
            reset();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean shouldSkipFlush() {
        if (LogStatistics.getInstance().getUploader() == null) {
            Log.w("LogProcesser", "log stat not init");
            return true;
        }
        if (stack.getSteps() == null || stack.getSteps().isEmpty()) {
            Log.w("LogProcesser", "logSteps is empty");
            return true;
        }
        return false;
    }

}
