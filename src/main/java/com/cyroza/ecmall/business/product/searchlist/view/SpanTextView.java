/*
 * Places an optional drawable before the text through a DrawableMarginSpan on a one-character "*"
 * placeholder; without a drawable resource the text is set as-is. The setSpanText attribute is
 * applied during construction, except in the context-only constructor. That constructor skips
 * init, leaving margin at 0.
 */
package com.cyroza.ecmall.business.product.searchlist.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.cyroza.mobile.frame.gutils.ScreenUtils;
import com.cyroza.ecmall.business.product.R;
import com.cyroza.ecmall.business.product.searchlist.span.DrawableMarginSpan;

/**
 * 在文本前面插入一个与文本有间距的图标。
 */
public class SpanTextView extends AppCompatTextView {

    private int margin;
    private static final String TAG = "*";

    public SpanTextView(Context context) {
        super(context);
    }

    public SpanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SpanTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SpanTextView);
        // margin is set before setTextContent below, which builds the span with it.
        margin = ScreenUtils.dip2px(context, 2);
        String span = a.getString(R.styleable.SpanTextView_setSpanText);
        setTextContent(span);
        a.recycle();
    }

    public void setTextContent(Editable editable) {
        if (!TextUtils.isEmpty(editable)) {
            setTextContent(editable.toString());
        }
    }

    public void setTextContent(String span) {
        setTextContent(span, -1);
    }

    public void setTextContent(String span, int spanSrc) {
        // Null or empty text is ignored, so the previous text stays.
        if (!TextUtils.isEmpty(span)) {
            // A positive value is treated as a drawable resource id; the -1 from the one-argument
            // overload gives plain text.
            if (spanSrc > 0) {
                SpannableString spannableString = new SpannableString(String.format("%s%s", TAG, span));
                Drawable drawable = getResources().getDrawable(spanSrc);
                // The span draws within these bounds; intrinsic size keeps the icon unscaled.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                DrawableMarginSpan imageSpan = new DrawableMarginSpan(drawable, ImageSpan.ALIGN_BOTTOM, margin);
                // The span covers only the placeholder, so the icon replaces "*" and the text
                // follows it.
                spannableString.setSpan(imageSpan, 0, TAG.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                setText(spannableString);
            } else {
                setText(span);
            }
        }
    }
}
