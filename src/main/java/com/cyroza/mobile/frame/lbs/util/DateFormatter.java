/*
 * Formats epoch milliseconds through one shared SimpleDateFormat, reapplying the pattern on each
 * call; synchronized because that formatter is shared mutable state.
 */
package com.cyroza.mobile.frame.lbs.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateFormatter {

    private static SimpleDateFormat formatter;

    public static synchronized String format(long timeInMills,String pattern) {

        if (TextUtils.isEmpty(pattern)) {
            pattern = "yyyy-MM-dd HH:mm:ss";
        }

        if (formatter == null) {
            try {
                formatter = new SimpleDateFormat(pattern, Locale.CHINA);
            }catch (Throwable ignored) {

            }
        } else {
            formatter.applyPattern(pattern);
        }

        // A failed creation leaves it null, so this returns NULL and the next call tries again.
        return formatter==null?"NULL":formatter.format(timeInMills);
    }

}
