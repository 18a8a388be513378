/*
 * Draws a light-grey ring with an orange arc laid over it, starting at the top and growing
 * clockwise with value. The ring is full at 15. setValue and reset change value and request a
 * redraw.
 */
package com.cyroza.business.view.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The tiger coin view's ring: a grey circle filled clockwise by value, full at 15 (the view's
 * maxValue).
 */
public class CircleProgress extends View {
    private static final int MAX_VALUE = 15;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int value;

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
    }

    public void setValue(int value) {
        // Values above 15 are capped: 20 is stored as 15 and draws a full ring.
        this.value = Math.min(value, MAX_VALUE);
        invalidate();
    }

    public int getValue() {
        return value;
    }

    public void reset() {
        setValue(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Inset by 3, half of the 6 px stroke, so the stroke is not cut off at the view's edges.
        oval.set(3, 3, getWidth() - 3, getHeight() - 3);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(0xFFFFA014);
        // -90 degrees is the top of the circle; for a value of 5 the sweep is 360 * 5 / 15 = 120
        // degrees.
        canvas.drawArc(oval, -90, 360f * value / MAX_VALUE, false, paint);
    }
}
