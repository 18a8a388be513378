/*
 * Describes a job for TimerManager. interval counts one-second ticks between firings, tickCount is
 * advanced by the manager on every tick, and the two-argument constructor makes a one-shot task.
 */
package com.cyroza.ecmall.zhibobus.liveroom.listener;

public class IntervalTask {
    public TimerCallback callback;
    public boolean repeat;
    public int interval;//second

    public int tickCount;

    private IntervalTask() {
    }

    public IntervalTask(int interval, TimerCallback callback) {
        this(interval, false, callback);
    }

    public IntervalTask(int interval, boolean repeat, TimerCallback callback) {
        this.interval = interval;
        this.repeat = repeat;
        this.callback = callback;
    }
}
