/*
 * Draws an image span vertically centered on the text line instead of sitting on the baseline.
 * Only draw is overridden, so size and line height still come from ImageSpan.
 */
package cn.cyroza.staff.buss.returns.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

public class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(final Drawable d) {
        super(d);
    }

    public CenteredImageSpan(final Bitmap b) {
        super(b);
    }

    @Override
    public void draw(@NonNull final Canvas canvas, final CharSequence text, final int start,
                     final int end, final float x, final int top, final int y, final int bottom, @NonNull final Paint paint) {
        final Drawable d = getDrawable();
        final Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Ascent is negative, so this is the midpoint between ascent and descent relative to
        // baseline y, minus half the drawable height. Example: y=100, ascent=-30, descent=10,
        // bounds bottom 40 gives (110+70)/2-20=70.
        final int transY = ((y + fm.descent + y + fm.ascent) / 2 - d.getBounds().bottom / 2);
        canvas.save();
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }

}
