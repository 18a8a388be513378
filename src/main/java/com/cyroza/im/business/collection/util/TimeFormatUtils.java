/*
 * Formats a duration given in any TimeUnit as a clock string, mm:ss with an hours prefix once the
 * duration reaches one hour.
 */
package com.cyroza.im.business.collection.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class TimeFormatUtils {
    /**
     * 时间格式化
     * @param timeUnit TimeUnit.MILLISECONDS/TimeUnit.SECONDS/TimeUnit.NANOSECONDS......
     */
    public static String formatDuration(long duration, TimeUnit timeUnit){
        long milliseconds = duration;
        // Every unit is converted to milliseconds first; finer units are truncated, so 1500
        // microseconds becomes 1 millisecond.
        switch (timeUnit){
            case SECONDS://秒
                milliseconds = duration * 1000;
                break;
            case MINUTES://分
                milliseconds = duration * 60 * 1000;
                break;
            case HOURS://时
                milliseconds = duration * 60 * 60 * 1000;
                break;
            case DAYS://天
                milliseconds = duration * 24 * 60 * 60 * 1000;
                break;
            case MILLISECONDS://毫秒
                break;
            case MICROSECONDS://微秒
                milliseconds = duration / 1000;
                break;
            case NANOSECONDS://纳秒
                milliseconds =  duration / (1000 * 1000);
                break;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
        // UTC keeps the device time zone from shifting the minutes; the minutes field wraps every
        // hour, so the hour count is added separately.
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        long hours = milliseconds / (60 * 60 * 1000);
        // For 3725 seconds this gives 3,725,000 ms, hours 1 and the result 1:02:05; for 65
        // seconds, hours is 0 and the result is 01:05.
        return (hours > 0 ? hours + ":" : "") + sdf.format(new Date(milliseconds));
    }
}
