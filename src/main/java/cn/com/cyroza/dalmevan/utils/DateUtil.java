package cn.com.cyroza.dalmevan.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Day labels of list rows.
 */
public class DateUtil {

    /** The day of a time in ms, as yyyy-MM-dd. */
    public static String getDateYMD(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }
}
