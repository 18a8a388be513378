/*
 * Draws one rounded bar along the bottom edge, its span interpolated between two neighbouring
 * titles. The navigator hands over the title position list, which at once places the bar at the
 * kept selection. Scroll callbacks then recompute the rectangle and redraw. Until a non-empty list
 * arrives, selections only record the index and the rectangle stays at zero size.
 */
package com.cyroza.mobile.widget.view.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.cyroza.mobile.widget.view.magicindicator.buildins.UIUtil;
import com.cyroza.mobile.widget.view.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.cyroza.mobile.widget.view.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * A line at the bottom, under the selected title (less the x offset on each side), moving with
 * the pager's scroll.
 */
public class LinePagerIndicatorEx extends View implements IPagerIndicator {
    private float mLineHeight;
    private float mXOffset;
    private float mRoundRadius;
    /**
     * Default colour is set in the constructor; getPaint exposes this paint so that callers can
     * recolour it.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLineRect = new RectF();
    private List<PositionData> mPositionDataList;
    /**
     * Kept so that onPositionDataProvide can place the bar again after every layout.
     */
    private int mSelected;
    /** The line spans its title (0) or only the title's text (1). */
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    private int mMode = MODE_MATCH_EDGE;
    private int[] mGradientColors;

    public LinePagerIndicatorEx(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#0A9C70"));
        mLineHeight = UIUtil.dip2px(context, 3);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(mLineRect, mRoundRadius, mRoundRadius, mPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mPositionDataList == null || mPositionDataList.isEmpty()) {
            return;
        }
        // Indices are clamped to the last entry, so on the last page both ends come from the same
        // title and the bar stays put.
        PositionData current = mPositionDataList.get(Math.min(position, mPositionDataList.size() - 1));
        PositionData next = mPositionDataList.get(Math.min(position + 1, mPositionDataList.size() - 1));
        boolean wrap = mMode == MODE_WRAP_CONTENT;
        // Mode 1 uses the text edges the navigator measured; any other mode value uses the title's
        // full edges.
        float currentLeft = wrap ? current.mContentLeft : current.mLeft, nextLeft = wrap ? next.mContentLeft : next.mLeft;
        float currentRight = wrap ? current.mContentRight : current.mRight, nextRight = wrap ? next.mContentRight : next.mRight;
        // Each edge moves linearly from the current title to the next, with xOffset insetting both
        // ends; e.g. current left 0, next left 200, offset 0.25 and xOffset 10 give left 60.
        float left = currentLeft + mXOffset + (nextLeft - currentLeft) * positionOffset;
        float right = currentRight - mXOffset + (nextRight - currentRight) * positionOffset;
        // The bar is mLineHeight tall and flush with the view's bottom edge.
        mLineRect.set(left, getHeight() - mLineHeight, right, getHeight());
        if (mGradientColors != null) {
            // A new gradient spans exactly the bar's current extent, so the colours stretch with
            // it; with no colours set, the paint's solid colour is used.
            mPaint.setShader(new LinearGradient(left, 0, right, 0, mGradientColors, null, Shader.TileMode.CLAMP));
        }
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mSelected = position;
        // Puts the bar exactly on the selected title, with no interpolation.
        onPageScrolled(position, 0, 0);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        mPositionDataList = dataList;
        // Places the bar again for the kept selection, now that positions are known.
        onPageSelected(mSelected);
    }

    /**
     * Takes effect at the next scroll or selection callback; the bar is not recomputed here.
     */
    public void setMode(int mode) {
        mMode = mode;
    }

    /** The line is drawn in a gradient from the first colour at its left to the last at its right. */
    public void setLineGradientColor(int[] colors) {
        mGradientColors = colors;
    }

    public RectF getLineRect() {
        return mLineRect;
    }

    public Paint getPaint() {
        return mPaint;
    }

    public float getLineHeight() {
        return mLineHeight;
    }

    /**
     * Like the offset and radius setters, applied only at the next position update or redraw.
     */
    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    public float getXOffset() {
        return mXOffset;
    }

    public void setXOffset(float xOffset) {
        mXOffset = xOffset;
    }

    public float getRoundRadius() {
        return mRoundRadius;
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
    }
}
