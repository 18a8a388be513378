/*
 * Shows a short tag followed by content in one TextView. The setters only store the tag's colour,
 * size and background colour in fields, and setSingleTagAndContent reads those fields when it
 * builds the spanned text. So a setter changes only texts set after it, and text already shown
 * keeps its old spans. The background setter turns a drawable into one plain colour by drawing it
 * into a single pixel.
 */
package cn.cyroza.staff.buss.createorder.widgets.tagtextview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

/**
 * A text that starts with a small tag (such as "全额订金"): the tag gets its own colour, size and
 * background, the content follows it.
 */
public class TagTextView extends AppCompatTextView {

    /**
     * Defaults that setSingleTagAndContent uses until a setter replaces them; the transparent
     * background leaves the tag with no visible fill.
     */
    private int tagTextColor = Color.parseColor("#FF4800");
    private int tagTextSizeSp = 10;
    private int tagBackgroundColor = Color.TRANSPARENT;

    public TagTextView(Context context) {
        super(context);
    }

    public TagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTagTextColor(String color) {
        // Color.parseColor throws IllegalArgumentException on a string it can't parse, and the
        // field then keeps its old value.
        tagTextColor = Color.parseColor(color);
    }

    public void setTagTextSize(int sizeSp) {
        tagTextSizeSp = sizeSp;
    }

    /** The tag's background: a drawable resource, shown as its colour behind the tag text. */
    public void setTagsBackgroundStyle(int drawableRes) {
        // BackgroundColorSpan takes a colour, not a drawable, so the drawable is drawn into a 1×1
        // bitmap and that pixel is kept; corners, strokes and gradients are lost, and a null
        // drawable leaves the previous colour.
        Drawable drawable = ContextCompat.getDrawable(getContext(), drawableRes);
        if (drawable != null) {
            android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888);
            android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
            drawable.setBounds(0, 0, 1, 1);
            drawable.draw(canvas);
            tagBackgroundColor = bitmap.getPixel(0, 0);
        }
    }

    public void setSingleTagAndContent(String tag, String content) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // A null or empty tag adds no spans and no separating space, so the text is just the
        // content.
        if (!TextUtils.isEmpty(tag)) {
            builder.append(tag);
            int end = builder.length();
            // All three spans cover exactly [0, end), the tag alone; EXCLUSIVE_EXCLUSIVE keeps
            // them from growing over the space and content appended next. AbsoluteSizeSpan's true
            // flag has the size read in dip units.
            builder.setSpan(new ForegroundColorSpan(tagTextColor), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new AbsoluteSizeSpan(tagTextSizeSp, true), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new BackgroundColorSpan(tagBackgroundColor), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(" ");
        }
        // A null content leaves just the tag and its trailing space.
        if (content != null) {
            builder.append(content);
        }
        setText(builder);
    }
}
