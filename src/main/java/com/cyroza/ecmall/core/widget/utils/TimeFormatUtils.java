/*
 * Formats a countdown, given in seconds, as HH:mm:ss, and holds shared date and time formatters.
 */
package com.cyroza.ecmall.core.widget.utils;

import java.text.SimpleDateFormat;

public class TimeFormatUtils {
    public static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    public static SimpleDateFormat dateTimeFormat = new SimpleDateFormat(
            "MM-dd HH:mm");
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    //格式化倒计时
    public static String formatDuration(long timeTmp) {
        String hour;
        String minute;
        String second;
        // Zero or negative durations show as all zeros.
        if (timeTmp <= 0) {
            return "00:00:00";
        } else {
            // For example, 3725 seconds gives minuteTemp 62; that is at least 60, so hourTemp is
            // 1, minuteTemp becomes 2 and seconds are 3725 - 3600 - 120 = 5, which gives
            // "01:02:05".
            long minuteTemp = timeTmp / 60;
            if (minuteTemp < 60) {
                hour = formatTwoDigits(0);
                minute = formatTwoDigits(minuteTemp);
                second = formatTwoDigits(timeTmp % 60);
            } else {
                long hourTemp = minuteTemp / 60;
                minuteTemp %= 60;
                // 显示的小时数最多为99
                hour = formatTwoDigits(hourTemp > 99 ? 99 : hourTemp);
                minute = formatTwoDigits(minuteTemp);
                // Seconds come from the hour count before the 99 cap, so 360000 seconds gives
                // "99:00:00" and not a wrapped value.
                second = formatTwoDigits(timeTmp - hourTemp * 3600 - minuteTemp * 60);
            }
            return hour + ":" + minute + ":" + second;
        }
    }

    private static String formatTwoDigits(long digit) {
        // Only 0 to 9 get a leading zero; larger values are returned as they are.
        if (digit >= 0 && digit < 10) {
            return "0" + Long.toString(digit);
        }
        return Long.toString(digit);
    }

}
