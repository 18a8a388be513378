/*
 * Converts between date strings, epoch-millisecond strings and display text, formats millisecond
 * spans as clock or day/hour text, and parses numeric strings. Most parsers return 0 or "" instead
 * of throwing, so callers cannot tell a failed parse from a real zero.
 */
package com.cyroza.ecmall.zhibobus.liveroom.utils;

import android.text.TextUtils;

import com.cyroza.ecmall.zhibobus.liveroom.app.GZhiboBusConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeFormatUtils {


    public static String currentDateTime() {
        // A new formatter is created on each call; the pattern is fixed, and the device's default
        // time zone applies.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }


    public static String toTimestamp(String dateTmie) {
        return parseDateToTimestamp(dateTmie, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Returns epoch milliseconds as a string, or "" when the format is invalid, dateStr is null or
     * the text does not parse. The formatter uses the default locale and time zone.
     */
    public static String parseDateToTimestamp(String dateStr, String format) {
        try {
            Date date = new SimpleDateFormat(format).parse(dateStr);
            return String.valueOf(date.getTime());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Renders hours, minutes and seconds as two-digit fields, dropping whole days. For example,
     * 3,723,000 ms gives "01:02:03", and 90,000,000 ms (25 hours) gives "01:00:00".
     */
    public static String formatClock(long millis) {
        StringBuilder sb = new StringBuilder();
        long hours = millis % (24 * 60 * 60 * 1000) / (60 * 60 * 1000);
        long minutes = millis % (60 * 60 * 1000) / (60 * 1000);
        long seconds = millis % (60 * 1000) / (1000);
        if (hours < 10) {
            sb.append("0");
        }
        sb.append(hours);
        sb.append(":");
        if (minutes < 10) {
            sb.append("0");
        }
        sb.append(minutes).append(":");
        if (seconds < 10) {
            sb.append("0");
        }
        sb.append(seconds);

        return sb.toString();
    }

    /**
     * From one day upward, shows only days and non-zero hours. For example, 90,000,000 ms gives
     * "1天1小时", and exactly one day gives "1天". Below a day every field is padded, so 307,000 ms
     * gives "00时05分07秒".
     */
    public static String formatDuration(long millis) {

        long days = millis / (1 * 24 * 60 * 60 * 1000);
        long hours = millis % (24 * 60 * 60 * 1000) / (60 * 60 * 1000);
        long minutes = millis % (60 * 60 * 1000) / (60 * 1000);
        long seconds = millis % (60 * 1000) / (1000);

        StringBuilder sb = new StringBuilder();
        /**超过一天仅显示*天 *小时*/
        if (days > 0) {
            sb.append(days).append("天");
            if (hours > 0) {
                sb.append(hours).append("小时");
            }
        } else {
            if (hours < 10) {
                sb.append("0");
            }
            sb.append(hours).append("时");
            if (minutes < 10) {
                sb.append("0");
            }
            sb.append(minutes).append("分");
            if (seconds < 10) {
                sb.append("0");
            }
            sb.append(seconds).append("秒");
        }

        return sb.toString();
    }

    public static double timeSpanRatio(Date start, Date end, double total) {
        // A zero total gives Infinity, or NaN when the span is also zero, rather than an
        // exception.
        double span = end.getTime() - start.getTime();
        return span / total;
    }

    public static String formatCount(int count) {
        try {
            // Only counts strictly above 10000 switch to the 万 form, so 10000 prints as "10000"
            // and 12345 as "1.2万".
            if (count > 10000) {
                return String.format("%.1f", Double.valueOf(count / 10000.0)) + "万";
            }
            return "" + count;
        } catch (Exception e) {
            return 0 + "";
        }
    }

    /**
     * Any unparsable text, including null, yields 0; the stack trace is printed only in debug
     * mode.
     */
    public static int parseIntLogged(String str) {
        int count = 0;
        try {
            count = Integer.parseInt(str);
        } catch (NumberFormatException e) {
            if (GZhiboBusConfig.getInstance().getEnvironment().isDebugMode()) {
                e.printStackTrace();
            }
        }
        return count;
    }

    /**
     * A null or empty string, non-numeric text or a value outside int range all return 0.
     */
    public static int parseIntSafe(String count) {
        if (!TextUtils.isEmpty(count)) {
            try {
                return Integer.parseInt(count);
            } catch (Exception e) {
                return 0;
            }
        } else {
            return 0;
        }

    }

    public static long parseLongSafe(String count) {
        if (!TextUtils.isEmpty(count)) {
            try {
                return Long.parseLong(count);
            } catch (Exception e) {
                return 0;
            }
        } else {
            return 0;
        }

    }

    /**
     * Both strings are read as epoch-millisecond longs, and the result is negative when endTime
     * precedes fromTime. If either string fails to parse, the result is 0.
     */
    public static long durationBetween(String fromTime, String endTime) {
        try {
            long long1 = Long.parseLong(fromTime);
            long long2 = Long.parseLong(endTime);
            return long2 - long1;
        } catch (Exception e) {
            return 0;
        }
    }
}
