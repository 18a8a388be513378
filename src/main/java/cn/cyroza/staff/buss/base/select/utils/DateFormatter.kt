/*
 * Formats a date as a Chinese year-month-day string plus a bracketed weekday label, and parses
 * yyyy-MM-dd strings to epoch milliseconds.
 */
package cn.cyroza.staff.buss.base.select.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class DateFormatter {

    private val dateFormat = SimpleDateFormat("yyyy年MM月dd日")

    fun parseTimeMillis(time: String): Long {
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        val dd = sdf.parse(time)
        return dd.time
    }

    fun getWeekOfDate(dt: Date): String {
        val weekDays = arrayOf("[周日]", "[周一]", "[周二]", "[周三]", "[周四]", "[周五]", "[周六]")
        val cal = Calendar.getInstance()
        cal.time = dt
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes weekDays
        // directly; for example, Monday gives 2-1=1, which is "[周一]".
        var w = cal.get(Calendar.DAY_OF_WEEK) - 1
        if (w < 0) {
            w = 0
        }

        return weekDays[w]
    }

    fun formatDateWithWeek(date: Date): String {
        return dateFormat.format(date) + getWeekOfDate(date)
    }
}
