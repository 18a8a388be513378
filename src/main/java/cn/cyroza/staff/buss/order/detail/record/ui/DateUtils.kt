/*
 * Converts between yyyy-MM-dd strings, epoch millis and Date values, and formats a Date for
 * display as a year-month-day string followed by a bracketed weekday label.
 */
package cn.cyroza.staff.buss.order.detail.record.ui

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 *@Description:日期转换
 */
class DateUtils{

    private val chineseDateFormat = SimpleDateFormat("yyyy年MM月dd日")

    /**
     * Parses a yyyy-MM-dd string into epoch millis in the device time zone; on any parse failure
     * the result is 0.
     */
    fun toMillis(time: String): Long {
        var millis : Long = 0
        try {
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            val date = sdf.parse(time)
            millis = date.time
        }catch (e : Exception){

        }
        return millis
    }

    /**
     * 格式化millis到指定日期格式yyyy-MM-dd
     */
    fun formatMillis(date: String): String {
        // Stays empty when the input is not a whole number of millis.
        var dateStr = ""
        try {
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            dateStr = sdf.format(date.toLong())
        }catch (e : Exception){

        }
        return dateStr
    }

    fun getWeekdayName(dt : Date): String{
        val weekdayNames = arrayOf("[周日]", "[周一]",
            "[周二]", "[周三]", "[周四]", "[周五]",
            "[周六]")
        val cal = Calendar.getInstance()
        cal.time = dt
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so Monday (2) becomes index 1 and
        // maps to "[周一]".
        var w = cal.get(Calendar.DAY_OF_WEEK) - 1
        if (w < 0)
            w = 0
        return weekdayNames[w]
    }

    fun formatDateWithWeekday(date : Date) : String{
        return chineseDateFormat.format(date)+getWeekdayName(date)
    }

    fun addDays(dBegin : Date, i : Int) : Date{
        val calendar = Calendar.getInstance()
        calendar.time = dBegin
        calendar.add(Calendar.DAY_OF_MONTH, i)
        return calendar.time
    }
}
