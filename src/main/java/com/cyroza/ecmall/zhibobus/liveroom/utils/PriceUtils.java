package com.cyroza.ecmall.zhibobus.liveroom.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

/**
 * Shows a price as "¥" and its amount: the sign and the decimals in the small size, the integer
 * part in the large size (both in sp).
 */
public class PriceUtils {

    public static void setPriceText(Context context, TextView textView, String price, int largeSp, int smallSp) {
        String text = "¥" + price;
        SpannableString span = new SpannableString(text);
        int dot = text.indexOf('.');
        int end = dot < 0 ? text.length() : dot;
        span.setSpan(new AbsoluteSizeSpan(smallSp, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(largeSp, true), 1, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (end < text.length()) {
            span.setSpan(new AbsoluteSizeSpan(smallSp, true), end, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(span);
    }
}
