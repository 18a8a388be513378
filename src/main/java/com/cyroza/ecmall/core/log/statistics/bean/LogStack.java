package com.cyroza.ecmall.core.log.statistics.bean;

import com.cyroza.ecmall.core.log.statistics.LogStatistics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * The steps of one statistics log, uploaded together: one group id, the app key, the log type
 * (the processor's kind) and the SDK version of the code that wrote them.
 */
public class LogStack {
    private final String groupId;
    private final String appKey;
    private final int type;
    private final String sdkVersion;
    private final List<LogEntity> steps;

    /** An empty stack of a processor, with a new group id. */
    public LogStack(int type, String sdkVersion) {
        this(UUID.randomUUID().toString(), LogStatistics.getInstance().getAppKey(), type, sdkVersion,
                new ArrayList<LogEntity>());
    }

    public LogStack(String groupId, String appKey, int type, String sdkVersion, List<LogEntity> steps) {
        this.groupId = groupId;
        this.appKey = appKey;
        this.type = type;
        this.sdkVersion = sdkVersion;
        this.steps = steps;
    }

    /** Adds a step, marked as this stack's. */
    public void addLog(LogEntity log) {
        log.setGroupId(groupId);
        log.setAppKey(appKey);
        log.setType(type);
        log.setSdkVersion(sdkVersion);
        steps.add(log);
    }

    /** Drops the steps above the level that the server asks for (mode 0 keeps every step). */
    public void filterLog() {
        int mode = LogStatistics.getInstance().getMode();
        if (mode <= 0) {
            return;
        }
        for (Iterator<LogEntity> it = steps.iterator(); it.hasNext(); ) {
            if (it.next().getLevel() > mode) {
                it.remove();
            }
        }
    }

    public boolean isHasFailedLog() {
        for (LogEntity step : steps) {
            if (step.getStatus() == Constants.STATUS_FAILED) {
                return true;
            }
        }
        return false;
    }

    public List<LogEntity> getSteps() {
        return steps;
    }

    public int getType() {
        return type;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }
}
