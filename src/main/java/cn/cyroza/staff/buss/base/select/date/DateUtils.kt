/*
 * Turns a millisecond-timestamp string into a run of consecutive calendar days and renders dates
 * as 年月日 text with a weekday tag. getDateRange and formatDates are meant to be chained: the first
 * builds the Date list and the second maps it to display strings. Every formatted string goes
 * through one shared SimpleDateFormat in the companion. Parsing and day arithmetic use the default
 * Calendar time zone.
 */
package cn.cyroza.staff.buss.base.select.date

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * 日期工具类，提供时间戳转日期以及解析时间字符串工具函数
 */
class DateUtils {

    companion object DateRangeHelper {
        private val dateFormat = SimpleDateFormat("yyyy年MM月dd日")

        /**
         * 获取时间集合
         * @param startDate 开始日期，时间戳形式
         * @param days 范围天数
         */
        fun getDateRange(startDate: String, days: Int): ArrayList<Date> {
            return buildDateRange(startDate, days)
        }

        /**
         * 格式化日期集合
         */
        fun formatDates(dateList: ArrayList<Date>): ArrayList<String> {
            return formatDateList(dateList)
        }

        /**
         * 解析日期字符串，解析失败返回0
         * @param time 时间字符串
         * @param pattern 时间格式，默认yyyy-MM-dd
         */
        fun parseTimeWithPattern(time: String,pattern: String = "yyyy-MM-dd"): Long {
            // Zero is the result for any input the pattern cannot parse, so callers must treat 0
            // as a failure value.
            var timeLong : Long = 0
            try {
                timeLong = SimpleDateFormat(pattern).parse(time).time
            }catch (e : Exception){
            }
            return timeLong
        }

        /**
         * 格式化日期为字符串
         * @param time 时间戳
         */
        fun formatDateString(time: String): String {
            return formatWithWeekday(parseTimestamp(time))
        }


        private fun parseTimestamp(s: String) :Date{
            // The string must hold decimal epoch milliseconds, and a non-numeric value makes
            // parseLong throw NumberFormatException.
            return Date(java.lang.Long.parseLong(s))
        }

        /**
         * Returns days + 1 dates, the start plus each following day up to the end, when days is
         * positive. With days = 2 it returns start, start+1 and start+2. With days zero or
         * negative the end is not after the start, so only the start date is returned.
         */
        private fun buildDateRange(s: String, days: Int): ArrayList<Date> {
            val startDate = parseTimestamp(s)
            val endDate = addDays(startDate,days)
            val dateList = ArrayList<Date>()
            dateList.add(startDate)
            val calBegin = Calendar.getInstance()
            // 使用给定的 Date 设置此 Calendar 的时间
            calBegin.time = startDate
            val calEnd = Calendar.getInstance()
            // 使用给定的 Date 设置此 Calendar 的时间
            calEnd.time = (endDate)
            //循环添加时间
            // 此日期在指定日期之后返回 true
            while (endDate.after(calBegin.time)) {
                //根据日历的规则，为给定的日历字段添加或减去指定的时间量
                calBegin.add(Calendar.DATE, 1)
                // Each added Date keeps the start's time of day, because only the DATE field
                // advances.
                dateList.add(calBegin.time)
            }
            return dateList
        }

        private fun formatDateList(list: ArrayList<Date>): ArrayList<String> {
            val result = ArrayList<String>()
            for (date in list) {
                result.add(formatWithWeekday(date))
            }
            return result
        }

        private fun getWeekdayName(dt: Date): String {
            val mWeekDays = arrayOf("[周日]", "[周一]", "[周二]", "[周三]", "[周四]", "[周五]", "[周六]")
            val calendar = Calendar.getInstance()
            calendar.time = dt
            // Sunday (DAY_OF_WEEK 1) maps to index 0 and Saturday (7) to index 6.
            var w = calendar.get(Calendar.DAY_OF_WEEK) - 1
            if (w < 0) {
                w = 0
            }
            return mWeekDays[w]
        }

        /**
         * 格式化日期并附加星期，例如2017年04月22日[周六]
         */
        private fun formatWithWeekday(date: Date): String {
            return dateFormat.format(date) + getWeekdayName(date)
        }

        /**
         * Calendar.add rolls over month and year boundaries, and a negative count moves the date
         * backwards.
         */
        private fun addDays(date: Date, days: Int): Date {
            val calendar = Calendar.getInstance()
            calendar.time = date
            //使用给定的时间字段添加或减去指定的时间量
            calendar.add(Calendar.DATE, days)
            return calendar.time
        }
    }
}
