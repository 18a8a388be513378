/*
 * A badge image unit whose bitmap is drawn on demand from its text and colours rather than given.
 * The base is built with a null bitmap, so SimplifySpanBuilder calls toBitmap and wraps the result
 * with this unit's gravity. The setters affect only bitmaps drawn after them.
 */
package com.cyroza.mobile.widget.view.simplifyspan.unit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.cyroza.mobile.widget.view.simplifyspan.builder.SpanImageBuilder;
import com.cyroza.mobile.widget.view.simplifyspan.senum.SpecialGravityEnum;

/**
 * A badge in a text: its words (size in sp) in their colour on a rounded box of the background
 * colour; padding is added to the words' height, paddingLeft/paddingRight to their width (pixels).
 */
public class SpecialLabelUnit extends SpanImageBuilder {
    private final String text;
    private final int textColor;
    private final float textSize;
    private final int bgColor;
    private float radius;
    private int padding;
    private int paddingLeft;
    private int paddingRight;

    public SpecialLabelUnit(String text, int textColor, float textSize, int bgColor) {
        super(null);
        this.text = text;
        this.textColor = textColor;
        this.textSize = textSize;
        this.bgColor = bgColor;
    }

    public SpecialLabelUnit setRadius(float radius) {
        this.radius = radius;
        return this;
    }

    public SpecialLabelUnit setPadding(int padding) {
        this.padding = padding;
        return this;
    }

    public SpecialLabelUnit setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
        return this;
    }

    public SpecialLabelUnit setPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
        return this;
    }

    public SpecialLabelUnit setGravity(SpecialGravityEnum gravity) {
        setSpecialGravity(gravity);
        return this;
    }

    /** The badge drawn: the box, then the words in its middle. */
    public Bitmap toBitmap(Context context) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Converts sp to pixels through the display's scaledDensity; e.g. 12 sp at a scaledDensity
        // of 2 is 24 px.
        paint.setTextSize(textSize * context.getResources().getDisplayMetrics().scaledDensity);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // The line height, from the negative ascent to the descent, is used rather than the exact
        // bounds of the glyphs.
        float textHeight = metrics.descent - metrics.ascent;
        // Each side is at least 1 px, because createBitmap rejects zero sizes; e.g. text 50.2 px
        // wide with paddings of 8 and 8 gives 51 + 16 = 67.
        int width = Math.max(1, (int) Math.ceil(paint.measureText(text)) + paddingLeft + paddingRight);
        // padding is added once in total, not once per side; the baseline calculation below splits
        // it evenly.
        int height = Math.max(1, (int) Math.ceil(textHeight) + padding);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        paint.setColor(bgColor);
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        paint.setColor(textColor);
        // The baseline centres the text box vertically, and the text starts at paddingLeft; e.g.
        // height 40, text height 30 and ascent -24 give 5 + 24 = 29.
        canvas.drawText(text, paddingLeft, (height - textHeight) / 2 - metrics.ascent, paint);
        return bitmap;
    }
}
