package com.cyroza.mobile.frame.gutils;

import android.graphics.Color;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;

/**
 * String helpers. A flag string is on when it is "Y" or "true", in any case.
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence s) {
        return TextUtils.isEmpty(s);
    }

    public static boolean isEmptyStr(CharSequence s) {
        return TextUtils.isEmpty(s);
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !TextUtils.isEmpty(s);
    }

    /** Non-empty and not only white space. */
    public static boolean isValid(CharSequence s) {
        return s != null && s.toString().trim().length() > 0;
    }

    public static boolean isBlank(CharSequence s) {
        return !isValid(s);
    }

    /** Empty or on: a missing flag counts as allowed. */
    public static boolean enableEmpty(String flag) {
        return TextUtils.isEmpty(flag) || isTrue(flag);
    }

    public static boolean isTrue(String flag) {
        return "Y".equalsIgnoreCase(flag) || "true".equalsIgnoreCase(flag);
    }

    public static boolean isYes(String flag) {
        return isTrue(flag);
    }

    public static boolean isFlagOn(String flag) {
        return isTrue(flag);
    }

    public static boolean isSelected(String flag) {
        return isTrue(flag);
    }

    public static boolean parseFlag(String flag) {
        return isTrue(flag);
    }

    public static boolean parseBoolean(String flag) {
        return isTrue(flag);
    }

    /** The number, or 0 when the text is no integer. */
    public static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static int toInt(String s) {
        return parseInt(s);
    }

    public static double parseDouble(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** The colour of a "#RRGGBB" text, black when it is none. */
    public static int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            return Color.BLACK;
        }
    }

    public static byte[] getBytes(String s) {
        return s == null ? new byte[0] : s.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Full-width characters to their half-width forms (the ideographic space to a space), so
     * that mixed text lines up in a TextView.
     */
    public static String format(String s) {
        if (s == null) {
            return "";
        }
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == '\u3000') {
                chars[i] = ' ';
            } else if (chars[i] > '\uFF00' && chars[i] < '\uFF5F') {
                chars[i] = (char) (chars[i] - 65248);
            }
        }
        return new String(chars);
    }

    public static String normalize(String s) {
        return format(s);
    }
}
