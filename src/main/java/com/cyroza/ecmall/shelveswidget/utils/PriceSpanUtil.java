/*
 * Formats price text in a TextView. setPriceText gives a currency sign and the digits after the
 * decimal point an absolute dp size, with the sign also in bold, and setStrikeText draws a line
 * through the whole string.
 */
package com.cyroza.ecmall.shelveswidget.utils;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

public class PriceSpanUtil {

    /**
     * 设置TextView的富文本，主要是价格前符号和小数点后的内容设置为指定字号
     *
     * @param tvPrice TextView控件
     * @param strP    富文本对应的字符串
     */
    public static void setPriceText(TextView tvPrice, String strP, int textSize) {
        // A null or empty strP leaves the TextView unchanged, so it keeps the text it showed
        // before.
        if (!TextUtils.isEmpty(strP) && strP instanceof String) {
            // Decimal styling needs both a dot and one of the two yen signs. For example, "¥12.50"
            // with textSize 12 gets "¥" at 12dp in bold and "50" at 12dp, while "12." keeps the
            // TextView's own size.
            if (strP.contains(".") && (strP.contains("\u00a5") || strP.contains("￥"))) {
                int start = strP.indexOf(".");// 获取.所在的位置
                Spannable span = new SpannableString(strP);
                // The spans always cover only the first character, whatever index the sign is
                // found at.
                if (strP.indexOf("\u00a5") > -1) {// 设置拼串中的¥符号大小
                    span.setSpan(new AbsoluteSizeSpan(textSize, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置第一个字符的字体大小
                    span.setSpan(new StyleSpan(Typeface.BOLD), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (strP.indexOf("￥") > -1) {// 设置拼串中的￥符号大小
                    span.setSpan(new AbsoluteSizeSpan(textSize, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置第一个字符的字体大小
                    span.setSpan(new StyleSpan(Typeface.BOLD), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (start > -1) {
                    // SPAN_EXCLUSIVE_INCLUSIVE lets text inserted at the end also take the decimal
                    // size.
                    span.setSpan(new AbsoluteSizeSpan(textSize, true), start + 1, strP.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);// 设置小数的字体大小
                }

                tvPrice.setText(span);
            } else if (strP.contains("\u00a5") || strP.contains("￥")) {// 价格为整数只需要设置符号大小即可
                Spannable span = new SpannableString(strP);
                if (strP.indexOf("\u00a5") > -1) {// 设置拼串中的¥符号大小
                    span.setSpan(new AbsoluteSizeSpan(textSize, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置第一个字符的字体大小
                    span.setSpan(new StyleSpan(Typeface.BOLD), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (strP.indexOf("￥") > -1) {// 设置拼串中的￥符号大小
                    span.setSpan(new AbsoluteSizeSpan(textSize, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置第一个字符的字体大小
                    span.setSpan(new StyleSpan(Typeface.BOLD), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                tvPrice.setText(span);
            } else {// 不含价格符号时直接显示
                // Without a yen sign the string is shown plain, even if it contains a dot.
                tvPrice.setText(strP);
            }
        }
    }

    /**
     * 设置TextView的字体有中划线，包括优惠价，市场价
     *
     * @param tvPrice TextView控件
     * @param str     String
     */
    public static void setStrikeText(TextView tvPrice, String str) {

        // A null or empty str leaves the TextView's previous text in place.
        if (!TextUtils.isEmpty(str)) {
            StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
            SpannableString spannableString = new SpannableString(str);
            spannableString.setSpan(strikethroughSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvPrice.setText(spannableString);
        }
    }
}
