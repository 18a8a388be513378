/*
 * Shows a product name with a tag in front. The tag is laid out as a throwaway TextView, captured
 * to a bitmap, and drawn through an ImageSpan over the tag title's own characters. A space and the
 * content follow it.
 */
package com.cyroza.bus.poster.widgets.textview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.cyroza.bus.share.utils.BitmapUtils;
import com.cyroza.mobile.widget.textview.TextLabelBean;

/**
 * 商品名前带一个标签（如“自营”）的文字
 */
public class TagTextView extends AppCompatTextView {

    /** 0 keeps the tag at the text's own size. */
    private float tagTextSize;

    public TagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** @param size the tag's text size in pixels */
    public void setTagTextSize(float size) {
        this.tagTextSize = size;
    }

    /**
     * Shows the tag, drawn on its background, then the content. A bean without a title shows the
     * content alone.
     */
    public void setSingleTagAndContent(TextLabelBean label, String content) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        if (label != null && !TextUtils.isEmpty(label.labelTitle)) {
            TextView tag = new TextView(getContext());
            tag.setText(label.labelTitle);
            tag.setGravity(Gravity.CENTER);
            // Uses the set tag size, or this view's current text size in pixels when that size is
            // 0 or less.
            tag.setTextSize(TypedValue.COMPLEX_UNIT_PX, tagTextSize > 0 ? tagTextSize : getTextSize());
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so a
            // bad txColor makes the whole call fail.
            tag.setTextColor(TextUtils.isEmpty(label.txColor) ? Color.WHITE : Color.parseColor(label.txColor));
            // A background resource takes precedence over a background colour; with neither, the
            // tag has no background.
            if (label.labelBackgroudResource != 0) {
                tag.setBackgroundResource(label.labelBackgroudResource);
            } else if (!TextUtils.isEmpty(label.labelBackgroundColor)) {
                tag.setBackgroundColor(Color.parseColor(label.labelBackgroundColor));
            }
            int pad = (int) (2 * getResources().getDisplayMetrics().density);
            tag.setPadding(pad * 2, 0, pad * 2, 0);
            // measure(0, 0) passes UNSPECIFIED specs, so the tag takes its natural size; layout
            // then sets the bounds the capture uses.
            tag.measure(0, 0);
            tag.layout(0, 0, tag.getMeasuredWidth(), tag.getMeasuredHeight());
            Drawable drawable = new BitmapDrawable(getResources(),
                    BitmapUtils.captureView(tag));
            // ImageSpan takes its size from the drawable's bounds, so these must match the
            // measured tag.
            drawable.setBounds(0, 0, tag.getMeasuredWidth(), tag.getMeasuredHeight());
            text.append(label.labelTitle);
            // The builder was empty before the title was appended, so the span covers exactly the
            // title. The image replaces those characters on screen while the text still holds the
            // title.
            text.setSpan(new ImageSpan(drawable), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Appended after the span so the space stays plain text; EXCLUSIVE_EXCLUSIVE keeps it
            // outside the image.
            text.append(' ');
        }
        if (content != null) {
            text.append(content);
        }
        // With no usable label and a null content, the view is left empty.
        setText(text);
    }
}
