package cn.cyroza.staff.buss.guide.historylist.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {




    /**
     * Public and not final: changing it alters every default-pattern method, and it drops seconds.
     */
    public static String defaultPattern = "yyyy-MM-dd HH:mm";

    /**
     * 获取当前时间
     *
     * @return 毫秒
     */
    public static long currentTimeMillis() {
        return new Date().getTime();
    }

    /**
     * 格式化当前日期
     * @return
     */
    public static String formatNow() {
        return formatDate(new Date(),defaultPattern);
    }

    /**
     * 字符串转成毫秒
     * @param time  时间字符串
     * @return
     * @throws ParseException
     */
    public static long parseToMillis(String time) throws ParseException {
        return parseToMillis(time,defaultPattern);
    }
    /**
     * 字符串转成毫秒
     * @param time  时间字符串
     * @param pattern 时间格式
     * @return
     * @throws ParseException
     */
    public static long parseToMillis(String time ,String pattern)throws ParseException{
        // A fresh formatter per call, so none is shared across threads. Uses the default time zone
        // and locale; throws ParseException when the text doesn't match.
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.parse(time).getTime();
    }

    /**
     * 时间字段格式化
     * @param year
     * @param month
     * @param day
     * @param hour
     * @param minute
     * @return
     */
    public static String formatFields(int year, int month, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        // Month is zero-based (0 is January). Seconds and milliseconds keep the current time's
        // values.
        c.set(year, month, day, hour, minute);
        return formatDate(c.getTime(), defaultPattern);
    }

    /**
     * Date格式化
     * @param date
     * @param pattern
     * @return
     */
    public static String formatDate(Date date, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date);
    }

    /**
     * 格式化时间
     *
     * @param millis  时间戳 (毫秒)
     * @return
     */
    public static String formatMillis(String millis) {
        return formatMillis(millis, defaultPattern);
    }


    /**
     * 格式化时间
     *
     * @param millis   时间戳 (毫秒)
     * @param pattern  格式
     * @return
     */
    public static String formatMillis(String millis, String pattern) {
        // Throws NumberFormatException on null or non-numeric text.
        long timeMillis = Long.parseLong(millis);
        return formatDate(new Date(timeMillis), pattern);
    }


    public static int compareDates(String date1, String date2) {
        // Compares only to the minute; seconds in the input are not read.
        SimpleDateFormat sdf = new SimpleDateFormat(defaultPattern);
        int result = 0;
        try {
            //date2早于date1结果1，相同结果2，晚于date1结果3
            Date d1 = sdf.parse(date1);
            Date d2 = sdf.parse(date2);
            if (d2.getTime() < d1.getTime())
                result = 1;
            else if (d2.getTime() == d1.getTime())
                result = 2;
            else if (d2.getTime() > d1.getTime()) {
                result = 3;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;//若日期格式不正确，返回为0
    }

}
