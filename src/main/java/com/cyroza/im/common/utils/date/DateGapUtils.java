/*
 * Tests whether an epoch-millisecond timestamp falls in today, yesterday, or a year counted from
 * the current one, using the device's default time zone. getDayRange and getYearRange build
 * inclusive start and end bounds with CalendarUtils, and the is-methods reject any time outside
 * those bounds.
 */
package com.cyroza.im.common.utils.date;

import java.util.Calendar;

/**
 * IM模块中关于日历设置相关类
 */

public class DateGapUtils
{
    public static boolean isToday(long time)
    {
        TimeInfo timeInfo = getDayRange(0);
        // Both ends are inclusive: a time at 23:59:59.999 still counts as today.
        if (time < timeInfo.getStartTime() || time > timeInfo.getEndTime())
        {
            return false;
        }

        return true;
    }

    /**
     * time是否属于昨天
     * @param time
     * @return
     */
    public static boolean isYesterday(long time)
    {
        TimeInfo timeInfo = getDayRange(-1);
        if (time < timeInfo.getStartTime() || time > timeInfo.getEndTime())
        {
            return false;
        }

        return true;
    }

    /**
     * time是否处于本年
     *
     * @param time
     * @return
     */
    public static boolean isInCurrentYear(long time)
    {
        return isInYear(time, 0);
    }

    /**
     * time是否处于相对本年偏移amount年的那一年
     *
     * @param time
     * @param amount 相对本年偏移的年数
     * @return
     */
    public static boolean isInYear(long time, int amount)
    {
        TimeInfo timeInfo = getYearRange(amount);
        if (time < timeInfo.getStartTime() || time > timeInfo.getEndTime())
        {
            return false;
        }

        return true;
    }

    /**
     * 获取相对今天偏移amount天的那一天的时间区间
     * @return
     */
    public static TimeInfo getDayRange(int amount)
    {
        Calendar yesterday = Calendar.getInstance();
        // Adding to DAY_OF_YEAR rolls across month and year boundaries: -1 on the first day of a
        // year lands on the last day of the previous year.
        yesterday.add(Calendar.DAY_OF_YEAR, amount);
        // Clears hour, minute, second and millisecond but keeps the day, giving 00:00:00.000.
        CalendarUtils.setHourStart(yesterday);

        long startTime = yesterday.getTime().getTime();

        Calendar dayHourEnd = Calendar.getInstance();
        dayHourEnd.add(Calendar.DAY_OF_YEAR, amount);
        CalendarUtils.setHourEnd(dayHourEnd);

        long endTime = dayHourEnd.getTime().getTime();

        TimeInfo timeInfo = new TimeInfo(startTime, endTime);

        return timeInfo;
    }

    /**
     * 获取相对本年偏移amount年的那一年的时间区间
     * @return
     */
    public static TimeInfo getYearRange(int amount)
    {
        Calendar yearStart = Calendar.getInstance();
        // Shifts the year first, then setYearStart moves to January 1 at 00:00:00.000: amount -1
        // gives the start of last year.
        yearStart.add(Calendar.YEAR, amount);
        CalendarUtils.setYearStart(yearStart);

        long startTime = yearStart.getTime().getTime();

        Calendar yearEnd = Calendar.getInstance();
        yearEnd.add(Calendar.YEAR, amount);
        // setYearEnd sets December before the day, so getActualMaximum yields 31 and the range
        // ends on December 31 at 23:59:59.999.
        CalendarUtils.setYearEnd(yearEnd);

        long endTime = yearEnd.getTime().getTime();

        TimeInfo timeInfo = new TimeInfo(startTime, endTime);

        return timeInfo;
    }

    /**
     * Holds an inclusive start and end in epoch milliseconds.
     */
    static class TimeInfo
    {
        private long startTime;

        private long endTime;

        public TimeInfo(long startTime, long endTime)
        {
            this.startTime = startTime;
            this.endTime = endTime;
        }

        public long getStartTime()
        {
            return startTime;
        }

        public void setStartTime(long startTime)
        {
            this.startTime = startTime;
        }

        public long getEndTime()
        {
            return endTime;
        }

        public void setEndTime(long endTime)
        {
            this.endTime = endTime;
        }
    }
}
