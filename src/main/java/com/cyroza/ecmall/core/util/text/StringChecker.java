/*
 * Provides two string tests. One accepts personal names made only of letters and middle dots. The
 * other reports whether a numeric string is empty or equal to zero, optionally ignoring its first
 * character.
 */
package com.cyroza.ecmall.core.util.text;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class StringChecker {

    public static boolean isValidName(String str) {
        // (?!·)：不以·开头，(?!.*?·$)：不以 · 结尾，(?!•)：不以•开头，(?!.*?•$)：不以•结尾
        return Pattern.compile("^(?!·)(?!.*?·$)(?!•)(?!.*?•$)[A-Za-z•·一-龥]+$").matcher(str).matches();
    }

    public static boolean isBlankOrZero(String string, boolean ignoreSymbol) {
        try {
            if (TextUtils.isEmpty(string)) {
                return true;
            } else {
                if (ignoreSymbol) {
                    // Drops exactly one leading character, such as a currency sign. "¥0.00"
                    // becomes "0.00" and gives true, and "$" becomes empty and also gives true.
                    string = string.substring(1);
                }
                if (TextUtils.isEmpty(string)) {
                    return true;
                } else {
                    // Numeric comparison, so "0", "0.00" and "-0" all count as zero. Unparsable
                    // text such as "abc" throws and is caught below, returning false.
                    return 0 == Double.parseDouble(string);
                }
            }
        } catch (Exception e) {
            return false;
        }
    }
}
