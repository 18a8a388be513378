/*
 * Draws an image span centered vertically on the line of text, instead of resting on the baseline.
 */
package cn.cyroza.staff.buss.returns.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class VerticalCenterImageSpan extends ImageSpan {
    public VerticalCenterImageSpan(Drawable b) {
        super(b);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        int textCenter = y + fm.descent + y + fm.ascent;
        // Centers the image between ascent and descent. Baseline 100, ascent -30 and descent 10
        // give a center of 90, so a 40-high drawable is moved to 70.
        int transY = textCenter / 2 - b.getBounds().bottom / 2;
        canvas.save();
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }
}
