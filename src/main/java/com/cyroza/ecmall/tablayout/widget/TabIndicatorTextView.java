/*
 * Text view that draws its text in a bundled asset font, filled with a horizontal gradient from a
 * chosen color to the same color at half opacity. setTextShadingColor must be called before the
 * first draw, because onDraw parses that color again on every pass.
 */
package com.cyroza.ecmall.tablayout.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class TabIndicatorTextView extends AppCompatTextView {
    private int mViewWidth = 0;
    private Paint mPaint;
    private Rect mTextBound = new Rect();
    private LinearGradient mLinearGradient;
    private String colorValue;

    public TabIndicatorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public TabIndicatorTextView(Context context) {
        this(context, null);
    }

    public TabIndicatorTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    private void init(Context context) {
        Typeface font = Typeface.createFromAsset(context.getAssets(), "tab_indicator.ttf");
        setTypeface(font);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mViewWidth = getMeasuredWidth();
        mPaint = getPaint();
        String mTipText = getText().toString();
        mPaint.getTextBounds(mTipText, 0, mTipText.length(), mTextBound);
        // The gradient spans the measured width. The end color puts alpha 80 in front of the hex
        // digits, so "#FA1E8C" becomes "#80FA1E8C", about half opacity; this expects a six-digit
        // #RRGGBB value.
        mLinearGradient = new LinearGradient(0, 0, mViewWidth, 0,
                new int[]{Color.parseColor(colorValue), Color.parseColor(String.format("#80%s", colorValue.replace("#", "")))},   //渐变色
                null, Shader.TileMode.REPEAT);
        mPaint.setShader(mLinearGradient);
        // super.onDraw is not called, so only this gradient text is drawn, centered from its
        // bounds: the baseline sits at half the height plus half the text height.
        canvas.drawText(mTipText, getMeasuredWidth() / 2 - mTextBound.width() / 2, getMeasuredHeight() / 2 + mTextBound.height() / 2, mPaint);
    }


    public void setTextShadingColor(String color){
        colorValue=color;
    }
}
