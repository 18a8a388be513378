/*
 * Overrides setText so a plain String price has part of its text drawn larger through an
 * AbsoluteSizeSpan, while every other input passes through unchanged.
 */
package com.cyroza.im.customerservice.chat.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cyroza.mim.R;

/**
 * Shows text between the first ¥ and the first '.' after it in a fixed 17sp size, e.g. "¥12.50" enlarges
 * "12".
 */
public class PriceTextView extends TextView {

    public static final String START = "¥";
    public static final String END = ".";

    public PriceTextView(Context context) {
        super(context);
    }

    public PriceTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PriceTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Only plain Strings are restyled; empty text and Spanned or other CharSequence values go
        // to super untouched.
        if (TextUtils.isEmpty(text) || !(text instanceof String)) {
            super.setText(text, type);
            return;
        }
        String value = (String) text;
        if (!value.contains(END) || !value.contains(START)) {
            super.setText(text, type);
            return;
        }
        int indexofStart = value.indexOf(START); // ¥的位置
        // Searching from the ¥ ignores dots before it: for "x.¥8.00" the span covers only "8".
        int indexofEnd = value.indexOf(END, indexofStart);  // ¥之后.的位置
        // Falls back to plain text when ¥ is the last character or no dot follows it. For example,
        // "12.5¥" has a dot only before the ¥, so indexofEnd is -1.
        if (indexofStart >= value.length() - 1 || indexofStart <= -1 || indexofEnd <= indexofStart || indexofEnd >= value.length()) {
            super.setText(text, type);
            return;
        }
        int fontSize = (int) getResources().getDimension(R.dimen.im_dimen_17sp);// 改变这个大小
        SpannableString spannableText = getSpannableText(value, fontSize, indexofStart + 1, indexofEnd);// 获取部分改变文字大小的SpannableString
        super.setText(spannableText, type);
    }

    public SpannableString getSpannableText(CharSequence text, int textSize, int start, int end) {
        SpannableString spannableString = new SpannableString(text);
        // dip is false because the size passed in is already in pixels, taken from getDimension.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(textSize, false);
        spannableString.setSpan(sizeSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;
    }
}
