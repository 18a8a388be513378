/*
 * Image span that draws its drawable vertically centered on the text's ascent-to-descent box
 * rather than sitting on the baseline.
 */
package com.cyroza.bus.poster.widgets.textview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class VerticalCenterImageSpan extends ImageSpan {

    public VerticalCenterImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // The span's midpoint is halfway between baseline plus ascent and baseline plus descent.
        // For example, y=100, ascent=-20 and descent=5 give 185/2=92; a bounds bottom of 30 then
        // gives 92-15=77.
        int transY = (y + fontMetricsInt.descent + y + fontMetricsInt.ascent)
                / 2 - drawable.getBounds().bottom / 2;

        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }

}
