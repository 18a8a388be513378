/*
 * Clips a RelativeLayout's own drawing and its children to the shape of a mask drawable, which is
 * read from the gu_xhg_mask_drawable attribute. The constructor loads that drawable, builds an
 * anti-aliased paint with the SRC_IN transfer mode, and turns on drawing for the group. draw()
 * stacks two offscreen layers: the first receives the mask, and the second receives the normal
 * view drawing. When the second layer is restored, it is merged through the paint, so only the
 * pixels where the mask is opaque survive. When no mask is set, drawing passes straight to the
 * parent.
 */
package cn.cyroza.staff.buss.homepage.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.cyroza.staff.buss.guide.R;

/**
 * 根据蒙板绘制圆角的{@link android.view.ViewGroup}<br>
 */
class CircularCornerLayout extends RelativeLayout{
    /**
     * 蒙板之外的区域 将被切除
     */
    Drawable maskDrawable;
    /**
     * {@link PorterDuff.Mode#SRC_IN} <br>
     * {@link Paint}
     */
    Paint maskPaint;

    public CircularCornerLayout(@NonNull Context context) {
        this(context, null);
    }

    public CircularCornerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.GuCircularCornerLayout);
        // Null when the attribute is absent, which makes draw() skip all layer work.
        maskDrawable = array.getDrawable(R.styleable.GuCircularCornerLayout_gu_xhg_mask_drawable);
        array.recycle();
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setFilterBitmap(true);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        //ViewGroup 默认不绘制自身 这里打开绘制
        setWillNotDraw(false);
    }

    @Override
    public void draw(Canvas canvas) {
        if(maskDrawable != null){
            final int width = getMeasuredWidth();
            final int height = getMeasuredHeight();
            //创建一个新的图层 作为绘制蒙板的临时画布
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                canvas.saveLayer(0, 0, width, height, null);
            }else{
                canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);
            }

            // The mask is inset by the padding, so content drawn in the padding area falls outside
            // it and is cut away.
            int left = getPaddingLeft();
            int top = getPaddingTop();
            int right = width - getPaddingRight();
            int bottom = height - getPaddingBottom();
            maskDrawable.setBounds(left, top, right, bottom);
            maskDrawable.draw(canvas);

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                canvas.saveLayer(0, 0, width, height, maskPaint);
            }else{
                canvas.saveLayer(0, 0, width, height, maskPaint, Canvas.ALL_SAVE_FLAG);
            }
            super.draw(canvas);
            // The two restores match the two saveLayer calls: the first merges the content through
            // SRC_IN onto the mask, and the second merges that result onto the real canvas.
            canvas.restore();
            canvas.restore();
        }else{
            super.draw(canvas);
        }
    }
}
