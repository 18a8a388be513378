/*
 * Shows its drawable scaled to cover the padded view area, anchored to the bottom-left corner, so
 * any overflow is cut from the top and the right. Both constructors switch to the MATRIX scale
 * type, so the matrix worked out in setFrame is the one used for drawing.
 */
package com.cyroza.mcp.wap.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

/**
 *imageView图片展示底部裁剪
 */

public class ImageViewBottomCrop  extends ImageView {

    public ImageViewBottomCrop(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
    }

    public ImageViewBottomCrop(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        if(getDrawable() == null)
            return super.setFrame(l, t, r, b);
        Matrix matrix = getImageMatrix();
        float scale;
        int viewWidth = getMeasuredWidth() - getPaddingLeft() -getPaddingRight();
        int viewHeight = getMeasuredHeight() - getPaddingTop()- getPaddingBottom();

        int drawableWidth = getDrawable().getIntrinsicWidth();
        int drawableHeight = getDrawable().getIntrinsicHeight();
        // The cross-multiplied aspect test picks the larger of the two scale factors, so the image
        // fills both sides. Example: a 100x200 drawable in a 100x100 view gives 10000 > 20000,
        // which is false, so the scale is 1.
        if (drawableWidth * viewHeight > drawableHeight * viewWidth)
            scale = (float) viewHeight / (float) drawableHeight;
        else
            scale = (float) viewWidth / (float) drawableWidth;
        // The source spans the bottom viewHeight/scale rows of the drawable. In the example that
        // is y from 100 to 200, the lower half.
        RectF source = new RectF(0, drawableHeight-viewHeight/scale, viewWidth/scale, drawableHeight);
        RectF dest = new RectF(0, 0, viewWidth, viewHeight);
        matrix.setRectToRect(source, dest, Matrix.ScaleToFit.FILL);
        this.setImageMatrix(matrix);
        return super.setFrame(l, t, r, b);
    }
}
