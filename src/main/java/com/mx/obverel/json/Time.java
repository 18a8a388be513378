package com.mx.obverel.json;

/**
 * A point in time as the server sends it, in milliseconds since the epoch.
 */
public class Time {
    private final long milliseconds;

    public Time(long milliseconds) {
        this.milliseconds = milliseconds;
    }

    public long getMilliseconds() {
        return milliseconds;
    }
}
