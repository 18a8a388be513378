/*
 * Lays its children out in a single row packed against the right edge; the row is as wide as the
 * children combined and as tall as the tallest one. When the combined width exceeds the width
 * offered by the parent, onMeasure narrows the first child's width param by the excess and caps
 * the row at the offered width. onLayout then places the children from the last one leftward,
 * starting at maxWidth.
 */
package com.cyroza.im.customerservice.chat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 自定义ViewGroup
 */
public class ShopStoreLayout extends ViewGroup {

    // 自定义的最大宽度
    private int maxWidth;

    public ShopStoreLayout(Context context) {
        this(context, null);
    }

    public ShopStoreLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShopStoreLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int measureHeight = 0;
        int measureWidth = 0;

        //自定义ViewGroup的高度和宽度，整合所有子View

        //自定义ViewGroup宽度为所有子View宽度的综合
        //自定义ViewGroup高度为该组中子View的最大高度

        // 计算每一个子view的实际宽度和高度
        for (int i = 0; i < getChildCount(); i++) {
            // measure(0, 0) passes UNSPECIFIED specs, so each child reports its natural size
            // regardless of the space offered.
            getChildAt(i).measure(0, 0);
            if (getChildAt(i).getMeasuredHeight() > measureHeight) {
                measureHeight = getChildAt(i).getMeasuredHeight();
            }
            measureWidth = measureWidth + getChildAt(i).getMeasuredWidth();
        }

        // 当所有子控件宽度总和大于测量宽度时，缩小第一个子控件的宽度
        if (getMeasuredWidth() < measureWidth) {
            if (getChildCount() > 0) {
                View child = getChildAt(0);
                ViewGroup.LayoutParams params = child.getLayoutParams();
                // Example: with 300 px offered and children 200 and 150 wide, the first child's
                // width param becomes 200 - 50 = 150.
                params.width = child.getMeasuredWidth() - (measureWidth - getMeasuredWidth());
                child.setLayoutParams(params);
            }

            measureWidth = getMeasuredWidth();
        }
        // onLayout uses maxWidth as the right edge from which the children are stacked.
        maxWidth = measureWidth;

        setMeasuredDimension(measureWidth, measureHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // 布局子view
        int offsetRight = 0;
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            // With maxWidth 300 and measured widths 200 and 150, the last child gets 150..300. The
            // first child would start at -50, so the clamp lays it out at 0..150.
            int startX = maxWidth - getChildAt(i).getMeasuredWidth() - offsetRight;
            startX = startX <= 0 ? 0 : startX;
            child.layout(startX, 0, maxWidth - offsetRight, child.getMeasuredHeight());
            offsetRight += child.getMeasuredWidth();
        }
    }
}
