package com.cyroza.mobile.frame.util;

import com.cyroza.mobile.frame.gutils.StringUtils;

/**
 * Numbers read from the server's and the user's text: 0 where the text is empty or no number.
 */
public class TextFormatUtils {

    public static int parseInt(String s) {
        return StringUtils.parseInt(s);
    }

    public static int toInt(String s) {
        return StringUtils.toInt(s);
    }

    public static int stringToInt(String s) {
        return StringUtils.parseInt(s);
    }

    public static float toFloat(String s) {
        return (float) StringUtils.parseDouble(s);
    }
}
