/*
 * Glide bitmap transformation that crops the centre square of an image and draws it as an
 * anti-aliased circle. equals, hashCode and updateDiskCacheKey all identify it by a fixed
 * class-name string. Glide therefore treats every instance as the same transformation for memory
 * and disk caching.
 */
package com.cyroza.im.common.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * IM模块中加载圆形图片的工具类
 */

public class CircleTransform extends BitmapTransformation
{
    private static final byte[] CIRCLE_ID_BYTES;
    static {
        CIRCLE_ID_BYTES = "com.cyroza.im.common.utils.image.CircleTransform".getBytes(CHARSET);
    }

    public CircleTransform(Context context)
    {

    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight)
    {
        return circleCrop(pool, toTransform);
    }

    private Bitmap circleCrop(BitmapPool pool, Bitmap source)
    {
        // The square's side is the shorter dimension: a 200x100 source gives size 100, x 50 and y
        // 0.
        int size = Math.min(source.getWidth(), source.getHeight());

        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        // Reuses a pooled bitmap of the right size and allocates a new one when the pool returns
        // null.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null)
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        if (x != 0 || y != 0)
        {
            // source isn't square, move viewport to center
            Matrix matrix = new Matrix();
            // Shifting the shader by (-x, -y) puts source pixel (x, y) at canvas (0, 0), which
            // centres the crop.
            matrix.setTranslate(-x, -y);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);

        // A circle centred at (r, r) with radius r touches all four edges of the square; pixels
        // outside it are not drawn.
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);

        return result;
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof CircleTransform;
    }

    @Override
    public int hashCode()
    {
        return "com.cyroza.im.common.utils.image.CircleTransform".hashCode();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(CIRCLE_ID_BYTES);
    }
}
