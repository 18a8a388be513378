/*
 * Styles price strings in a TextView with spans. priceSetFontSize enlarges and bolds a leading
 * currency sign and enlarges the decimal part. When there is no currency sign, it enlarges a
 * trailing regional suffix instead. priceSetStrike draws a line through the whole text. The
 * three-argument overload passes an empty regional, which turns off the suffix branch.
 */
package com.cyroza.ecmall.business.recommend.utils;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

public class RecPriceSetUtils {

    public static final String START = "¥";
    public static final String START1 = "￥";
    public static final String END = ".";

    public static void priceSetFontSize(TextView textView, String string, int px) {

        priceSetFontSize(textView, string, px, "");
    }

    public static void priceSetFontSize(TextView textView, String string, int px, String regional) {
        // Three cases follow: a decimal point plus a currency sign, no currency sign at all, or a
        // currency sign without a point.
        if (TextUtils.isEmpty(string) || !(string instanceof String)) return;

        if (string.contains(END) && (string.contains(START) || string.contains(START1))) {

            int end = string.indexOf(END);
            Spannable objS = new SpannableString(string);

            if (string.indexOf(START) > -1) {
                // The sign spans always cover index 0, so the string is expected to start with the
                // sign; either sign form gets the same treatment.
                objS.setSpan(new AbsoluteSizeSpan(px, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                objS.setSpan(new StyleSpan(Typeface.BOLD), 0, START.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (string.indexOf(START1) > -1) {
                objS.setSpan(new AbsoluteSizeSpan(px, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                objS.setSpan(new StyleSpan(Typeface.BOLD), 0, START1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // end is never negative here because the string contains a point. The span sizes
            // everything after the first point. For ¥12.50, the sign and 50 get px while 12 keeps
            // the view's size; the true flag makes px a dp value.
            if (end > -1) {
                objS.setSpan(new AbsoluteSizeSpan(px, true), end + END.length(), string.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            textView.setText(objS);

        } else if (!string.contains(START) && !string.contains(START1)) {

            // Only the text from the first occurrence of regional to the end is resized, and bold
            // is added only when the whole string equals regional. For example, "12/kg" with
            // regional "/kg" resizes just "/kg".
            if (!TextUtils.isEmpty(regional) && string.contains(regional)) {

                int reg = string.indexOf(regional);

                Spannable spannable = new SpannableString(string);

                if (reg > -1) {
                    spannable.setSpan(new AbsoluteSizeSpan(px, true), reg, string.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                    if (string.equals(regional)) {
                        spannable.setSpan(new StyleSpan(Typeface.BOLD), reg, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                textView.setText(spannable);
            } else {
                textView.setText(string);
            }
        } else {

            // With a currency sign but no point, only the sign is enlarged and bolded.
            Spannable objS = new SpannableString(string);

            if (string.indexOf(START) > -1) {
                objS.setSpan(new AbsoluteSizeSpan(px, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                objS.setSpan(new StyleSpan(Typeface.BOLD), 0, START.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
            if (string.indexOf(START1) > -1) {
                objS.setSpan(new AbsoluteSizeSpan(px, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                objS.setSpan(new StyleSpan(Typeface.BOLD), 0, START1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
            textView.setText(objS);
        }

    }


    /**
     * 中划线
     *
     * @param textView
     * @param string
     */
    public static void priceSetStrike(TextView textView, String string) {

        // Empty text returns early and leaves the view's previous text in place.
        if (TextUtils.isEmpty(string)) return;

        StrikethroughSpan span = new StrikethroughSpan();
        SpannableString spannable = new SpannableString(string);
        // The strikethrough spans the whole text, from index 0 to its length.
        spannable.setSpan(span, 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
    }
}
