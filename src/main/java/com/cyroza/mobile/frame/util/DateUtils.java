package com.cyroza.mobile.frame.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as text.
 */
public class DateUtils {

    /** The current time as yyyy-MM-dd HH:mm:ss.SSS. */
    public static String currentTime() {
        return format(new Date(), "yyyy-MM-dd HH:mm:ss.SSS");
    }

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
