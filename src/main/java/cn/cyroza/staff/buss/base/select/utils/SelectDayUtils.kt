/*
 * Turns a start timestamp string and a day count into a list of consecutive dates, and then into
 * display strings made of a Chinese date followed by a weekday label. strParseToDate hands off to
 * findDates, which parses the millisecond string and steps a Calendar one day at a time up to the
 * end date from getEndDay. dateParseToWeekStr passes each date through getFormatDay. formatWeekStr
 * does the same for a single timestamp, and timeStrParseToDate parses a patterned string back to
 * milliseconds.
 */
package cn.cyroza.staff.buss.base.select.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class SelectDayUtils {

    companion object {

        private val dateFormat = SimpleDateFormat("yyyy年MM月dd日")

        fun strParseToDate(startDate: String, effective: Int): ArrayList<Date> {
            return findDates(startDate, effective)
        }

        fun dateParseToWeekStr(dateList: ArrayList<Date>): ArrayList<String> {
            return parseDateToStr(dateList)
        }

        /**
         * 将格式化时间解析为时间戳，解析失败返回 0
         */
        fun timeStrParseToDate(time: String, pattern: String = "yyyy-MM-dd"): Long {
            // A parse failure or a null result from parse is caught, so callers get 0 rather than
            // an exception.
            try {
                val sdf = SimpleDateFormat(pattern)
                val dd = sdf.parse(time)
                return dd.time
            } catch (e: Exception) {
                return 0
            }

        }

        /**
         * The string must be epoch milliseconds in decimal; anything else makes parseLong throw
         * NumberFormatException.
         */
        private fun parseToDate(time: String): Date {
            val tem = java.lang.Long.parseLong(time)
            return Date(tem)
        }

        /**
         * Yields effective+1 dates, each carrying the start's time of day. For effective=2, the
         * list holds begin, begin+1 and begin+2, and the loop stops because the end is not after
         * begin+2. If effective is 0 or negative, the list holds only the begin date.
         */
        private fun findDates(startDate: String, effective: Int): ArrayList<Date> {
            val dBegin = parseToDate(startDate)
            val dEnd = getEndDay(dBegin, effective)
            val lDate = ArrayList<Date>()
            lDate.add(dBegin)// 把开始时间加入集合
            val cal = Calendar.getInstance()
            // 使用给定的 Date 设置此 Calendar 的时间
            cal.time = dBegin
            val cal2 = Calendar.getInstance()
            // 使用给定的 Date 设置此 Calendar 的时间
            cal2.time = dEnd
            // 测试此日期是否在指定日期之后
            while (dEnd.after(cal.time)) {
                // 根据日历的规则，为给定的日历字段添加或减去指定的时间量
                cal.add(Calendar.DAY_OF_MONTH, 1)
                lDate.add(cal.time)
            }
            return lDate
        }

        private fun getWeekOfDate(dt: Date): String {
            val weekDays = arrayOf("[周日]", "[周一]", "[周二]", "[周三]", "[周四]", "[周五]", "[周六]")
            val cal = Calendar.getInstance()
            cal.time = dt
            var w = cal.get(Calendar.DAY_OF_WEEK) - 1
            if (w < 0) {
                w = 0
            }
            return weekDays[w]
        }

        private fun parseDateToStr(dateList: ArrayList<Date>): ArrayList<String> {
            val list = ArrayList<String>()
            // map is used only for its side effect, so the output strings keep the input order
            // one-for-one.
            dateList.map { list.add(getFormatDay(it)) }
            return list
        }

        private fun getFormatDay(date: Date): String {
            return dateFormat.format(date) + getWeekOfDate(date)
        }

        fun formatWeekStr(time: String): String {
            return getFormatDay(parseToDate(time))
        }

        /**
         * Calendar.add rolls over month and year boundaries, so 31 January plus 1 day gives 1
         * February.
         */
        private fun getEndDay(dBegin: Date, effective: Int): Date {
            val calendar = Calendar.getInstance()
            calendar.time = dBegin
            calendar.add(Calendar.DAY_OF_MONTH, effective)
            return calendar.time
        }
    }
}
