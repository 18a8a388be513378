/*
 * Formats dates as 年月日 text followed by a bracketed Chinese weekday tag, and parses yyyy-MM-dd
 * strings into epoch milliseconds.
 */
package cn.cyroza.staff.buss.base.select.date

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * 日期格式化帮助类，提供解析时间字符串以及格式化日期函数
 */
class DateFormatHelper {
    private val dateFormat = SimpleDateFormat("yyyy年MM月dd日")

    /**
     * 解析日期字符串
     * @param time 时间字符串，格式yyyy-MM-dd
     */
    fun parseTime(time: String): Long {
        // A new formatter is built on each call, and an unparseable string propagates the parser's
        // exception instead of returning a fallback.
        return SimpleDateFormat("yyyy-MM-dd").parse(time).time
    }

    fun getWeekdayName(dt: Date): String {
        val mWeekDays = arrayOf("[周日]", "[周一]", "[周二]", "[周三]", "[周四]", "[周五]", "[周六]")
        val calendar = Calendar.getInstance()
        calendar.time = dt
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so subtracting one gives array indices
        // 0 to 6, with Sunday at index 0.
        var w = calendar.get(Calendar.DAY_OF_WEEK) - 1
        if (w < 0) {
            w = 0
        }
        return mWeekDays[w]
    }

    /**
     * 格式化日期并附加星期，例如2017年04月22日[周六]
     */
    fun formatWithWeekday(date: Date): String {
        return dateFormat.format(date) + getWeekdayName(date)
    }
}
