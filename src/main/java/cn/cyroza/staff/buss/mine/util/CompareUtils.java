/*
 * Compares two strings, or two lists, treating a pair that both test empty as equal and otherwise
 * calling equals on the first. For strings, null and "" match each other. For a non-empty list,
 * equality means the same elements in the same order.
 */
package cn.cyroza.staff.buss.mine.util;

import android.text.TextUtils;

import com.cyroza.mobile.frame.gutils.ListUtils;

import java.util.List;

public class CompareUtils {
    public static boolean isSameString(String first, String second) {
        if (TextUtils.isEmpty(first)) {
            return TextUtils.isEmpty(second);
        } else {
            return first.equals(second);
        }
    }

    public static <T> boolean isSameList(List<T> first, List<T> second) {
        if (ListUtils.isEmpty(first)) {
            return ListUtils.isEmpty(second);
        } else {
            return first.equals(second);
        }
    }
}
