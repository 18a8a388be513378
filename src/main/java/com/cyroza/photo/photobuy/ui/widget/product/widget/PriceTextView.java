/*
 * TextView that enlarges the integer part of a price string. When a String holds the yen sign
 * followed later by a ".", the text between them gets an absolute size from pb_sp_17sp. For
 * example, "¥12.50" enlarges "12". Any other input is set unchanged.
 */
package com.cyroza.photo.photobuy.ui.widget.product.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cyroza.photo.R;

/**
 * 商品列表价格使用
 * 对¥与小数点之间的文字进行特殊处理
 */
@SuppressLint("AppCompatCustomView")
public class PriceTextView extends TextView {

    /**
     * The yen sign. Text between its first occurrence and the first "." after it gets the larger size.
     */
    public static final String START = "\u00a5";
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
        // Empty text and anything that is not a plain String, such as a Spanned, skip the size
        // handling.
        if (TextUtils.isEmpty(text) || !(text instanceof String)) {
            super.setText(text, type);
            return;
        }
        String priceText = (String) text;
        if (priceText.contains(END) && priceText.contains(START)) {
            int startIndex = priceText.indexOf(START);
            int endIndex = priceText.indexOf(END, startIndex);
            // endIndex > startIndex requires a dot after the yen sign: e.g. "12.5¥" has none,
            // indexOf returns -1, and plain text is set.
            if (startIndex < (priceText.length() - 1) && startIndex > -1 && endIndex > startIndex && endIndex < priceText.length()) {
                //¥之后到小数点之前的文字使用指定大小
                int size = (int) getResources().getDimension(R.dimen.pb_sp_17sp);
                // The span runs from just after the yen sign to just before the dot: "¥12.50"
                // gives start 1 and end 3, covering "12".
                super.setText(getSpannableText(priceText, size, startIndex + 1, endIndex), type);
                return;
            }
        }
        super.setText(text, type);
    }

    public SpannableString getSpannableText(CharSequence sourceText, int pxTextSize, int start, int end) {
        SpannableString spannableString = new SpannableString(sourceText);

        AbsoluteSizeSpan absSizeSpan = new AbsoluteSizeSpan(pxTextSize, false);

        spannableString.setSpan(absSizeSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        return spannableString;
    }
}
