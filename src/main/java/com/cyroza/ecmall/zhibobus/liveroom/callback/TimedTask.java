/*
 * Registration record for TickScheduler: fire every interval ticks, choose plain or elapsed-time
 * callbacks, and keep a tick count that starts at zero and that the scheduler increments.
 */
package com.cyroza.ecmall.zhibobus.liveroom.callback;

public class TimedTask {
    public int interval;
    public int elapsed;
    public boolean withElapsed;
    public TickListener listener;

    private TimedTask() {

    }

    public TimedTask(int interval, TickListener listener) {
        this(interval, false, listener);
    }

    public TimedTask(int interval, boolean withElapsed, TickListener listener) {
        this.interval = interval;
        this.withElapsed = withElapsed;
        this.listener = listener;
    }
}
