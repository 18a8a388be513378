/*
 * Fluent wrapper around LogBuilder for Weex log entries. Each setter forwards one field to the
 * same LogBuilder and returns this, so calls can be chained. build sets the action and asks
 * LogBuilder to create the LogEntity.
 */
package com.cyroza.mobile.weex.core.watcher;

import com.cyroza.ecmall.core.log.statistics.bean.LogBuilder;
import com.cyroza.ecmall.core.log.statistics.bean.LogEntity;

/**
 * weex log 创建对象
 */

public class WatcherBuilder {

    /**
     * Created once per WatcherBuilder, so all setter calls fill one entry.
     */
    private LogBuilder mLogBuilder;

    public WatcherBuilder() {
        mLogBuilder = new LogBuilder();
    }

    public WatcherBuilder setAction(String action) {
        mLogBuilder.setAction(action);
        return this;
    }

    public WatcherBuilder setStatus(int status) {
        mLogBuilder.setStatus(status);
        return this;
    }

    public WatcherBuilder setPluginVersion(String pluginVersion) {
        mLogBuilder.setPlugVersion(pluginVersion);
        return this;
    }

    public WatcherBuilder setPluginId(String pluginId) {
        mLogBuilder.setPlugId(pluginId);
        return this;
    }

    public WatcherBuilder setLevel(int level) {
        mLogBuilder.setLevel(level);
        return this;
    }

    public WatcherBuilder setUrl(String url) {
        mLogBuilder.setUrl(url);
        return this;
    }

    public WatcherBuilder setMsg(String msg) {
        mLogBuilder.setMsg(msg);
        return this;
    }

    /**
     * Overload that hands the Throwable itself to LogBuilder instead of a text message.
     */
    public WatcherBuilder setMsg(Throwable throwable) {
        mLogBuilder.setMsg(throwable);
        return this;
    }

    /**
     * The action given here is set last, so it replaces any value passed earlier to setAction.
     */
    public LogEntity build(String action) {
        mLogBuilder.setAction(action);
        return mLogBuilder.create();
    }
}
