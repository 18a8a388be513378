/*
 * Draws an image span centred vertically between the font's ascent and descent, instead of sitting
 * on the baseline.
 */
package cn.cyroza.staff.buss.createorder.widgets.tagtextview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(Drawable b) {
        super(b);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {

        Drawable b = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Center the drawable vertically on the middle of the text line
        int transY = (y + fm.descent + y + fm.ascent) / 2 - b.getBounds().bottom / 2;

        canvas.save();
        // With baseline 40, ascent -30, descent 8 and drawable bounds 0 to 20, transY is 29 minus
        // 10, so the image spans 19 to 39.
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }
}
