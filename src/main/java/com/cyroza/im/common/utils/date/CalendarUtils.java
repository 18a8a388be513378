/*
 * Moves a Calendar in place to the first or last instant of its year, month, day, hour, minute or
 * second. Each setter fixes its own field and then calls the setter for the next smaller unit, so
 * one call cascades down to milliseconds. For example, setYearEnd sets December, then the last day
 * of the month, then 23:59:59.999.
 */
package com.cyroza.im.common.utils.date;

import java.util.Calendar;

/**
 * IM模块中关于日历设置相关类
 */

public class CalendarUtils
{

    /**
     * 设置为年的起始时间
     *
     * @param calendar
     */
    public static final void setYearStart(Calendar calendar)
    {
        // Only the month changes; the year stays whatever the calendar already holds.
        calendar.set(Calendar.MONTH, Calendar.JANUARY);
        setDayStart(calendar);
    }

    /**
     * 设置为年的结束时间
     *
     * @param calendar
     */
    public static final void setYearEnd(Calendar calendar)
    {
        calendar.set(Calendar.MONTH, Calendar.DECEMBER);
        setDayEnd(calendar);
    }

    /**
     * 设置为当月第一天的起始时间
     *
     * @param calendar
     */
    public static final void setDayStart(Calendar calendar)
    {
        // Goes by the code rather than the name: it sets the day of month to 1, so the result is
        // the start of the month. DateGapUtils calls setHourStart for day bounds.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        setHourStart(calendar);
    }

    /**
     * 设置为当月最后一天的结束时间
     *
     * @param calendar
     */
    public static final void setDayEnd(Calendar calendar)
    {
        // getActualMaximum reads the length of the current month, so the month must already be
        // set: after setYearEnd's December it gives 31, and in February of a leap year it gives
        // 29.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        setHourEnd(calendar);
    }

    /**
     * 设置为当天的起始时间
     *
     * @param calendar
     */
    public static final void setHourStart(Calendar calendar)
    {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        setMinuteStart(calendar);
    }

    /**
     * 设置为当天的结束时间
     *
     * @param calendar
     */
    public static final void setHourEnd(Calendar calendar)
    {
        // With the cascade below, 23 gives 23:59:59.999, the last millisecond of the day.
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        setMinuteEnd(calendar);
    }

    /**
     * 设置为当前小时的起始时间
     *
     * @param calendar
     */
    public static final void setMinuteStart(Calendar calendar)
    {
        calendar.set(Calendar.MINUTE, 0);
        setSecondStart(calendar);
    }

    /**
     * 设置为当前小时的结束时间
     *
     * @param calendar
     */
    public static final void setMinuteEnd(Calendar calendar)
    {
        calendar.set(Calendar.MINUTE, 59);
        setSecondEnd(calendar);
    }

    /**
     * 设置为当前分钟的起始时间
     *
     * @param calendar
     */
    public static final void setSecondStart(Calendar calendar)
    {
        calendar.set(Calendar.SECOND, 0);
        setMillisStart(calendar);
    }

    /**
     * 设置为当前分钟的结束时间
     *
     * @param calendar
     */
    public static final void setSecondEnd(Calendar calendar)
    {
        calendar.set(Calendar.SECOND, 59);
        setMillisEnd(calendar);
    }

    /**
     * 设置为当前秒的起始时间
     *
     * @param calendar
     */
    public static final void setMillisStart(Calendar calendar)
    {
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /**
     * 设置为当前秒的结束时间
     *
     * @param calendar
     */
    public static final void setMillisEnd(Calendar calendar)
    {
        calendar.set(Calendar.MILLISECOND, 999);
    }
}
