/*
 * Collects a statistics log entry's fields through chained setters and copies them into a new
 * LogEntity on create(). The builder keeps its values, so calling create() again gives another
 * entry with the same fields and a newer time.
 */
package com.cyroza.ecmall.core.log.statistics.bean;

import com.cyroza.ecmall.core.log.statistics.utils.Utils;

/**
 * Puts a log entry together; create() stamps it with the time.
 */
public class LogBuilder {
    private static final int MAX_MSG_LENGTH = 2000;
    private static final int MAX_STACK_LINES = 10;

    private String action;
    /**
     * An entry counts as succeeded unless setStatus says otherwise. The level stays 0 when it is
     * not set.
     */
    private int status = Constants.STATUS_SUCCEED;
    private int level;
    private String plugId;
    private String plugVersion;
    private String url;
    private String msg;

    public LogBuilder setAction(String action) {
        this.action = action;
        return this;
    }

    public LogBuilder setStatus(int status) {
        this.status = status;
        return this;
    }

    public LogBuilder setLevel(int level) {
        this.level = level;
        return this;
    }

    public LogBuilder setPlugId(String plugId) {
        this.plugId = plugId;
        return this;
    }

    public LogBuilder setPlugVersion(String plugVersion) {
        this.plugVersion = plugVersion;
        return this;
    }

    public LogBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    /** The message, cut to 2000 characters. */
    public LogBuilder setMsg(String msg) {
        this.msg = Utils.checkMsg(msg, MAX_MSG_LENGTH);
        return this;
    }

    /** The error's class, message and first stack lines as the message. */
    public LogBuilder setMsg(Throwable throwable) {
        // Passes through the text setMsg, so the stack text is cut to the same length as any
        // message. A later setMsg call replaces it.
        return setMsg(Utils.getStackTrace(throwable, MAX_STACK_LINES));
    }

    public LogEntity create() {
        LogEntity log = new LogEntity();
        // The time is taken here, when the entry is made, not when its fields were set.
        log.setTime(System.currentTimeMillis());
        log.setAction(action);
        log.setStatus(status);
        log.setLevel(level);
        log.setPlugId(plugId);
        log.setPlugVersion(plugVersion);
        log.setUrl(url);
        log.setMsg(msg);
        return log;
    }
}
