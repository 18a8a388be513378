/*
 * Turns dates into display text that joins a year-month-day pattern with a bracketed weekday tag.
 * formatDateList maps formatDateWithWeekday over a list, and that method combines the shared
 * SimpleDateFormat with weekdayName.
 */
package cn.cyroza.staff.buss.createorder.createorder.utils

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

/**
 * 星期日期格式化工具类
 */
class DateWeekFormatter {

    /**
     * Month and day are zero-padded to two digits, and the weekday tag follows the day with no
     * space.
     */
    private val dateFormat= SimpleDateFormat("yyyy年MM月dd日")

    //根据一个日期，返回是星期几的字符串
    fun weekdayName(dt:Date):String{
        val weekOfDays= arrayOf(
                "[周日]",
                "[周一]",
                "[周二]",
                "[周三]",
                "[周四]",
                "[周五]",
                "[周六]"
        )

        val calendar=Calendar.getInstance()
        calendar.time=dt

        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so subtracting one indexes the array from
        // [周日]; a Wednesday gives 4-1=3, which is [周三].
        var i=calendar.get(Calendar.DAY_OF_WEEK)-1
        if(i<0){
            i=0
        }
        return weekOfDays[i]
    }
    /**
     * 格式化日期数组
     * 带星期的文本
     * @param dateList 日期数组
     * @return 带星期的文本
     */
    fun formatDateList(dateList: ArrayList<Date>): ArrayList<String> {
        // Output keeps the input order and size; an empty list gives an empty list.
        val arrayList=arrayListOf<String>()
        dateList.forEach {
            arrayList.add(formatDateWithWeekday(it))
        }
        return arrayList
    }

    fun formatDateWithWeekday(date:Date):String{
        return dateFormat.format(date)+weekdayName(date)
    }
}
