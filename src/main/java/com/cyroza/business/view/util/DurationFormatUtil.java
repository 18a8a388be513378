/*
 * Turns a millisecond duration into short display strings and a threshold check. Each method
 * splits the value into minutes within the hour and seconds within the minute, so whole hours are
 * dropped: 3,725,000 ms reads as 2 minutes 5 seconds.
 */
package com.cyroza.business.view.util;

public class DurationFormatUtil {
    public static String formatChineseDuration(long duration) {
        long minute = duration % (60 * 60 * 1000) / (60 * 1000);
        long second = duration % (60 * 1000) / 1000;
        StringBuilder sb = new StringBuilder();
        // The minute part and its unit appear only when nonzero, and only then are seconds padded,
        // so 65000 gives 1, unit, 05, unit while 5000 gives just 5 with the seconds unit.
        if (minute > 0) {
            sb.append(minute).append("分");
            if (second < 10) {
                sb.append("0");
            }
        }
        sb.append(second).append("秒");
        return sb.toString();
    }

    public static String formatClockDuration(long duration) {
        long minute = duration % (60 * 60 * 1000) / (60 * 1000);
        long second = duration % (60 * 1000) / 1000;
        StringBuilder sb = new StringBuilder();
        sb.append(minute).append(":");
        // Seconds are always two digits while minutes are not padded, so 125000 yields "2:05".
        if (second < 10) {
            sb.append("0");
        }
        sb.append(second);
        return sb.toString();
    }

    public static String formatShortClockDuration(long duration) {
        long minute = duration % (60 * 60 * 1000) / (60 * 1000);
        long second = duration % (60 * 1000) / 1000;
        StringBuilder sb = new StringBuilder();
        if (minute > 0) {
            sb.append(minute).append(":");
            if (second < 10) {
                sb.append("0");
            }
        }
        sb.append(second);
        return sb.toString();
    }

    public static boolean isUnderFiveSeconds(long duration) {
        long minute = duration % (60 * 60 * 1000) / (60 * 1000);
        long second = duration % (60 * 1000) / 1000;
        // Compares whole seconds, so anything below 6000 ms counts, and an exact hour also wraps
        // to zero and counts.
        return minute == 0 && second <= 5;
    }
}
