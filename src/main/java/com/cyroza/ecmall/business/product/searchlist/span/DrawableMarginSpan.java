package com.cyroza.ecmall.business.product.searchlist.span;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An icon in the text with a gap of margin pixels after it.
 */
public class DrawableMarginSpan extends ImageSpan {
    private final int margin;

    public DrawableMarginSpan(Drawable drawable, int verticalAlignment, int margin) {
        super(drawable, verticalAlignment);
        this.margin = margin;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return super.getSize(paint, text, start, end, fm) + margin;
    }
}
