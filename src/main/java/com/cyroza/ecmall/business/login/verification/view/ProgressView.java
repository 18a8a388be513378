/*
 * Draws a horizontal bar split at a fraction of the view's width: the left part is filled with a
 * fixed gradient and the rest with flat grey. The fraction comes from the verification_progress
 * XML attribute in init, or later from setProgress. setProgress drops the cached rectangles so the
 * next onDraw rebuilds them and the gradient from the measured size.
 */
package com.cyroza.ecmall.business.login.verification.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.cyroza.ecmall.login.R;

public class ProgressView extends View {

    private static final int DEFAULT_START_COLOR = Color.parseColor("#FF9595");
    private static final int DEFAULT_END_COLOR = Color.parseColor("#B20FD3");

    private Paint mBackgroundPaint;
    private Paint mForegroundPaint;

    /**
     * Fraction of the width to fill; onDraw multiplies it by the measured width, so 0.25 on a 400
     * px view fills 100 px.
     */
    private float mProgress;
    private RectF mForeRect;
    private RectF mBackRect;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mBackgroundPaint = new Paint();
        mBackgroundPaint.setColor(Color.parseColor("#DDDDDD"));

        mForegroundPaint = new Paint();
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ProgressView);
        mProgress = ta.getFloat(R.styleable.ProgressView_verification_progress, 0.0f);
        ta.recycle();
    }

    public void setProgress(float progress) {
        mProgress = progress;
        // Nulling both rectangles is what makes onDraw recompute the split; without it the old
        // widths would keep being drawn.
        mForeRect = null;
        mBackRect = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mForeRect == null || mBackRect == null) {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();

            float foreRectWidth = mProgress * width;

            mForeRect = new RectF(0, 0, foreRectWidth, height);
            mBackRect = new RectF(foreRectWidth, 0, width, height);

            // The gradient spans the whole view diagonally, not just the filled part, so a short
            // bar shows only the colours near the start of it.
            LinearGradient shader = new LinearGradient(0, 0, width, height,
                    DEFAULT_START_COLOR, DEFAULT_END_COLOR, Shader.TileMode.CLAMP);
            mForegroundPaint.setShader(shader);
        }

        canvas.drawRect(mForeRect, mForegroundPaint);
        canvas.drawRect(mBackRect, mBackgroundPaint);
    }
}
