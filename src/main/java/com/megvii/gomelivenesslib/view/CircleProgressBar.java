/*
 * Draws a blue arc clockwise from the top of the view, with a length that follows setProgress.
 */
package com.megvii.gomelivenesslib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 倒计时圆环：进度 0-100
 */
public class CircleProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
        paint.setColor(Color.parseColor("#2FB2FF"));
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Inset by 3 px, half the 6 px stroke, so the stroke is not clipped at the edges.
        oval.set(3, 3, getWidth() - 3, getHeight() - 3);
        // -90 degrees is the top. Progress 25 sweeps 90 degrees; values are not clamped, and
        // anything from 100 up draws a full ring.
        canvas.drawArc(oval, -90, 360 * progress / 100f, false, paint);
    }
}
