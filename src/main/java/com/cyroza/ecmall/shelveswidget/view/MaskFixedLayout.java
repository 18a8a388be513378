/*
 * Masks everything this LinearLayout draws to the shape of a drawable read from the MaskLayout
 * styleable's xhg_mask_drawable attribute. The constructor reads the drawable once and prepares a
 * SRC_IN paint. draw first paints the mask into an offscreen layer, then draws the normal content
 * into a second layer that is composited onto the mask. The result is that the content shows only
 * where the mask has coverage. Without a mask drawable, drawing is unchanged.
 */
package com.cyroza.ecmall.shelveswidget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyroza.ecmall.shelveswidget.R;

public class MaskFixedLayout extends LinearLayout {

    private Drawable maskDrawable;

    private Paint maskPaint;

    public MaskFixedLayout(@NonNull Context context) {
        this(context, null);
    }

    public MaskFixedLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaskLayout);
        maskDrawable = typedArray.getDrawable(R.styleable.MaskLayout_xhg_mask_drawable);
        typedArray.recycle();

        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setFilterBitmap(true);
        // SRC_IN keeps the content's pixels only where the destination, here the mask already
        // drawn, is opaque, and scales them by the mask's alpha.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // A ViewGroup that will not draw has the framework call dispatchDraw directly and skip
        // draw(Canvas); clearing the flag makes this override run.
        setWillNotDraw(false);
    }

    @Override
    public void draw(Canvas canvas) {
        if (maskDrawable != null) {
            int visibleWidth = getMeasuredWidth();
            int visibleHeight = getMeasuredHeight();

            // API 26 and later use the saveLayer overload without save flags, and older versions
            // pass ALL_SAVE_FLAG explicitly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                canvas.saveLayer(0, 0, visibleWidth, visibleHeight, null);
            } else {
                canvas.saveLayer(0, 0, visibleWidth, visibleHeight, null, Canvas.ALL_SAVE_FLAG);
            }

            // The mask bounds are inset by the padding, so content falling in the padded margin is
            // hidden.
            maskDrawable.setBounds(getPaddingLeft(), getPaddingTop(), visibleWidth - getPaddingRight(),
                    visibleHeight - getPaddingBottom());
            maskDrawable.draw(canvas);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Content drawn into this layer is blended with maskPaint's SRC_IN mode when
                // canvas.restore() below composites it onto the mask layer.
                canvas.saveLayer(0, 0, visibleWidth, visibleHeight, maskPaint);
            } else {
                canvas.saveLayer(0, 0, visibleWidth, visibleHeight, maskPaint, Canvas.ALL_SAVE_FLAG);
            }
            super.draw(canvas);
            canvas.restore();
        } else {
            super.draw(canvas);
        }
    }
}
