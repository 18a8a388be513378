/*
 * Fluent wrapper over LogBuilder: each setter forwards one value to the wrapped builder and
 * returns this so calls can be chained, and buildEntity sets the action last and turns the
 * collected values into a LogEntity.
 */
package com.cyroza.mobile.weex.core.monitor;

import com.cyroza.ecmall.core.log.statistics.bean.LogBuilder;
import com.cyroza.ecmall.core.log.statistics.bean.LogEntity;

public class LogEventBuilder {
    private LogBuilder logBuilder;

    public LogEventBuilder() {
        this.logBuilder = new LogBuilder();
    }

    public LogEventBuilder setStatus(int status) {
        logBuilder.setStatus(status);
        return this;
    }

    public LogEventBuilder setPlugVersion(String version) {
        logBuilder.setPlugVersion(version);
        return this;
    }

    public LogEventBuilder setPlugId(String id) {
        logBuilder.setPlugId(id);
        return this;
    }

    public LogEventBuilder setLevel(int level) {
        logBuilder.setLevel(level);
        return this;
    }

    public LogEventBuilder setUrl(String url) {
        logBuilder.setUrl(url);
        return this;
    }

    public LogEventBuilder setMessage(String message) {
        logBuilder.setMsg(message);
        return this;
    }

    /**
     * The Throwable itself goes to the same setMsg that setMessage uses, so LogBuilder decides how
     * it becomes a message.
     */
    public LogEventBuilder setThrowable(Throwable throwable) {
        logBuilder.setMsg(throwable);
        return this;
    }

    /**
     * The action is passed here rather than through a setter, so every built entity carries one.
     */
    public LogEntity buildEntity(String action) {
        logBuilder.setAction(action);
        return logBuilder.create();
    }
}
