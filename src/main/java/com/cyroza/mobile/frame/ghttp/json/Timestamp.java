/*
 * Wraps a Calendar in the default time zone and locale and exposes it only as epoch milliseconds.
 * The no-argument constructor starts at the current time.
 */
package com.cyroza.mobile.frame.ghttp.json;

import java.util.Calendar;

/**
 * 时间转化
 */
public class Timestamp {

    /**
     * The calendar
     */
    private Calendar calendar;

    public Timestamp() {
        calendar = Calendar.getInstance();
    }

    public Timestamp(long timestamp) {
        this();
        setTimeMillis(timestamp);
    }

    public void setTimeMillis(long timestamp) {
        calendar.setTimeInMillis(timestamp);
    }

    public long getTimeMillis() {
        return calendar.getTimeInMillis();
    }

}
