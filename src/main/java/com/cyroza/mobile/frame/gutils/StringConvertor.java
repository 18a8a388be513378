package com.cyroza.mobile.frame.gutils;

/**
 * Full-width characters to half-width ones (see StringUtils.format).
 */
public class StringConvertor {
    public static String convert(String s) {
        return StringUtils.format(s);
    }
}
