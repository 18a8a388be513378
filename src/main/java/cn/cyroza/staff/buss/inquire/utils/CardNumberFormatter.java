/*
 * Strips spaces from a card number and regroups it into blocks of three separated by single
 * spaces. Empty or null input yields an empty string.
 */
package cn.cyroza.staff.buss.inquire.utils;

import android.text.TextUtils;

public class CardNumberFormatter {
    public static String formatCardNumber(String addressId) {
        if (!TextUtils.isEmpty(addressId)) {
            StringBuilder builder = new StringBuilder(addressId.replace(" ", ""));
            int length = builder.length();
            int index = length / 3;
            // 只有当字符数量为3的倍数时才会掉入下面这个逻辑
            if (length % 3 == 0) {
                index--;
            }
            // Inserting from the highest position down keeps the lower offsets valid. For example,
            // "123456789" gives index 2, with inserts at 6 and then 3, producing "123 456 789".
            for (int i = index; i > 0; i--) {
                builder = builder.insert(i * 3, " ");
            }
            return builder.toString();
        }
        return "";
    }
}
