/*
 * Each call builds a fresh Calendar in the default time zone. Calendar.MONTH counts from 0, so 1
 * is added: January gives 1. The get methods are aliases of the current methods.
 */
package com.cyroza.mobile.frame.gutils;

import java.util.Calendar;

/**
 * Today's date, month counted from 1.
 */
public class DateUtils {
    public static int currentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int currentMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int currentDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    public static int getYear() {
        return currentYear();
    }

    public static int getMonth() {
        return currentMonth();
    }

    public static int getDay() {
        return currentDay();
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
