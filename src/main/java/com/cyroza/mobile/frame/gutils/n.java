package com.cyroza.mobile.frame.gutils;

/**
 * Text helper under its short name: b is StringUtils.format.
 */
public class n {
    public static String b(String s) {
        return StringUtils.format(s);
    }
}
