/*
 * Draws a solid rectangle in one ARGB color over its bounds. setAlpha rewrites only the top byte
 * of that color, and getOpacity is derived from the same byte. It can also be built from a
 * ColorDrawable, whose drawn color is sampled once at construction.
 */
package com.cyroza.ecmall.business.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

public class AlphaColorDrawable extends Drawable {
    private final Paint paint = new Paint();
    private       int   color;

    public AlphaColorDrawable(int color) {
        this.color = color;
    }

    /**
     * Renders the drawable into a 1x1 bitmap and reads that pixel, so the stored color is what the
     * drawable actually paints. Its original bounds are restored afterwards.
     */
    public AlphaColorDrawable(ColorDrawable colorDrawable) {
        final Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        final Rect bounds = colorDrawable.copyBounds();
        colorDrawable.setBounds(0, 0, 1, 1);
        colorDrawable.draw(canvas);
        colorDrawable.setBounds(bounds);
        this.color = bitmap.getPixel(0, 0);
        bitmap.recycle();
    }

    @Override
    public void draw(Canvas canvas) {
        if ((color >>> 24) != 0) {
            paint.setColor(color);
            canvas.drawRect(getBounds(), paint);
        }
    }

    @Override
    public void setAlpha(int i) {
        int alpha = color >>> 24;
        if (i != alpha) {
            alpha = i;
            // Keeps the RGB bits and swaps in the new alpha. For example, 0x80112233 with
            // setAlpha(0x40) becomes 0x40112233.
            color = (alpha << 24) | (0x00ffffff & color);
            invalidateSelf();
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // no impl
    }

    @Override
    public int getOpacity() {
        final int alpha = color >>> 24;
        if (alpha == 0) {
            return PixelFormat.TRANSPARENT;
        }
        return alpha == 255 ? PixelFormat.OPAQUE : PixelFormat.TRANSLUCENT;
    }
}
