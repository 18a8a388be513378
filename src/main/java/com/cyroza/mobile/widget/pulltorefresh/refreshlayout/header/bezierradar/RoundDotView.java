/*
 * Draws a horizontal row of seven dots whose spread follows the fraction set by the caller and
 * whose alpha and radius grow with the view's height. The middle dot is the most opaque and the
 * outer ones fade toward the ends.
 */
package com.cyroza.mobile.widget.pulltorefresh.refreshlayout.header.bezierradar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import androidx.annotation.ColorInt;

import com.cyroza.mobile.widget.pulltorefresh.refreshlayout.util.DisplayUtil;

public class RoundDotView extends View {
    private Paint mPath;
    private float fraction;
    private float mRadius;
    private int num = 7;

    public RoundDotView(Context context) {
        super(context);
        mPath = new Paint();
        mPath.setAntiAlias(true);
        mPath.setColor(Color.WHITE);
        mRadius = DisplayUtil.dp2px(7.0F);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    public void setDotColor(@ColorInt int color) {
        mPath.setColor(color);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int czw = getWidth();
        int czh = getHeight();

        // czw / num is integer division. With width 700, fraction 0.5 gives a spacing of 50;
        // fraction 2 gives 200 - 50 = 150, so the spread keeps growing, but more slowly, past 1.
        float space = (czw / num * fraction);
        float minusX = (fraction > 1 ? (czw / num * (fraction - 1)) / fraction : 0);
        float offX = space - minusX;

        float maxScal = czh;
        // Past fraction 1 the row moves up: height 200 and fraction 2 give offScal 150, so the
        // centre y is 75 instead of 100.
        float minusScal = (fraction > 1 ? (czh * (fraction - 1)) / 2 / fraction : 0);
        float offScal = maxScal - minusScal;
        for (int i = 0; i < num; i++) {
            // Runs from -3 to 3, so index 3 sits at the centre; targetY is 255 there and about 36
            // at each end.
            float oFraction = (i + 1.0F - (num + 1.0F) / 2.0F);
            float targetY = (1 - (Math.abs(oFraction) / num * 2)) * 255;
            float gx = DisplayUtil.px2dp(maxScal);
            // alpha fades in as the header height grows
            double gxN = 1.0 / Math.pow((gx / 800.0 + 1), 15);
            mPath.setAlpha((int) ((1 - gxN) * targetY));

            float s = mRadius;
            // Radius grows with the height in dp: 0 at 0 dp and half of mRadius at 10 dp.
            s = s * (1.0f - 1.0f / (gx / 10 + 1));
            canvas.drawCircle(czw / 2 - s / 2 + (offX * oFraction), offScal / 2, s, mPath);
        }

    }

    /**
     * Only stores the value; it takes effect on the next draw.
     */
    public void setFraction(float fraction) {
        this.fraction = fraction;
    }
}
