/*
 * Small date helpers: one wraps epoch milliseconds in a Date and the other formats a Date with a
 * pattern the caller gives.
 */
package com.cyroza.im.common.utils.date;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * IM模块中关于日期转换相关类
 */

public abstract class DateUtils
{
    public static Date toDate(long millis)
    {
        // Timestamp is a Date subclass, so the result works wherever a Date is expected.
        return new Timestamp(millis);
    }

    /**
     * 按照给定的格式格式化日期
     *
     * @param date
     * @param formatHint 日期格式，如 yyyy-MM-dd HH:mm
     * @return 转换后的字符串
     */
    public static String format3(Date date, String formatHint)
    {
        // A formatter is built on each call, so none is shared between threads (SimpleDateFormat
        // keeps mutable state); the Chinese locale shapes month and weekday names in patterns such
        // as "EEEE".
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat(formatHint, Locale.CHINESE);
        return format.format(date);
    }
}
