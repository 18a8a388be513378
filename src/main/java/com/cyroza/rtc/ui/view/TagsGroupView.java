/*
 * Lays out its children left to right in rows, and measures its own height from the same packing
 * rule when the height is not exact. getDesiredHeight in onMeasure and layoutHorizontal in
 * onLayout walk the visible children the same way, counting each child's width plus its left
 * margin against the width left inside the padding. With isSingleLine true, the default, both stop
 * at the first child that does not fit, so the view holds one row. With it false, that child
 * starts a new row below the tallest child of the current row.
 */
package com.cyroza.rtc.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 自动换行的layout
 */
public class TagsGroupView extends ViewGroup {

    private boolean isSingleLine = true;

    public TagsGroupView(Context context) {
        this(context, null);
    }

    public TagsGroupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagsGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        layoutHorizontal();
    }

    /**
     *  水平布局子View
     */
    private void layoutHorizontal() {
        //获取子view的数量
        final int count = getChildCount();
        //排除父容器的padding
        int availableWidth = getMeasuredWidth()  - getPaddingLeft() - getPaddingRight();

        //单行高度
        int singleLineHeight = 0;
        //父容器的水平padding
        final int parentLeft = getPaddingLeft();
        //父容器的顶部padding
        final int parentTop = getPaddingTop();
        //记录当前的左边坐标
        int currentLeft = parentLeft;
        //记录当前的顶部坐标
        int currentTop = parentTop;
        //子View的宽高
        int w=0;
        int h=0;

            for (int i = 0; i < count; i++) {
                //取出子View

                final View child = getChildAt(i);
                // GONE children are skipped here, as getDesiredHeight also skips them when it sums
                // line heights.
                if (child == null|| child.getVisibility() == GONE) {
                    continue;
                }
                w=child.getMeasuredWidth();
                h=child.getMeasuredHeight();
                //判断上一行布局剩余的长度是否还可以放得下当前的view
                int marginLeft = 0;
                if (child.getLayoutParams() instanceof MarginLayoutParams) {
                    marginLeft = ((MarginLayoutParams) child.getLayoutParams()).leftMargin;
                }
                // For an inner width of 100 and children 40, 40 and 40 wide with no margins, the
                // first two sit at x 0 and 40, leaving 20, so the third does not fit. In
                // single-line mode it is not laid out at all; otherwise it moves to x 0 on the
                // next row.
                if (availableWidth < w + marginLeft) {
                    //表示放不下
                    if (isSingleLine) {
                        //放不下后马上结束布局
                        return;
                    }
                    //表示要换行了
                    currentLeft = parentLeft;
                    // The next row starts below the tallest child of the previous one and gets the
                    // full inner width back.
                    currentTop += singleLineHeight;
                    availableWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
                    singleLineHeight = 0;
                }
                //设置子view的坐标
                setChildFrame(child, currentLeft, currentTop, w, h);
                singleLineHeight = Math.max(singleLineHeight, h);
                // The left margin is added after the child, so it spaces the next child rather
                // than offsetting this one.
                currentLeft += w + marginLeft;
                availableWidth -= w + marginLeft;
            }

    }

    /**
     * 设置子view的左上右下
     *
     * @param child
     * @param left
     * @param top
     * @param w
     * @param h
     */
    private void setChildFrame(View child, int left, int top, int w, int h) {
        //设置view的 left top right bottom
        child.layout(left, top, left + w, top + h);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            //测量每个子View
            View child = getChildAt(i);
            // Every child is measured against this view's specs less its padding before any height
            // is computed, since getDesiredHeight reads the measured sizes.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
        }

        // Only AT_MOST and UNSPECIFIED heights are replaced, with the packed height passed as
        // EXACTLY. A height the parent gives as EXACTLY is kept as given.
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(getDesiredHeight(MeasureSpec.getSize(widthMeasureSpec)), MeasureSpec.EXACTLY));
            return;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    /**
     * 需要控制的高度
     */
    private int getDesiredHeight(int maxContainerWidth) {
        //子view参数
        int w;
        int h;

        //排除父容器的padding
        int availableWidth = maxContainerWidth  - getPaddingLeft() - getPaddingRight();

        //单行高度
        int singleLineHeight = 0;
        //父容器 顶部 底部 高度
        int desiredHeight = getPaddingTop() + getPaddingBottom();

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == null || child.getVisibility() == GONE) {
                continue;
            }
            w = child.getMeasuredWidth();
            h = child.getMeasuredHeight();
            int marginLeft = 0;
            if (child.getLayoutParams() instanceof MarginLayoutParams) {
                marginLeft = ((MarginLayoutParams) child.getLayoutParams()).leftMargin;
            }

            //判断上一行布局剩余的长度是否还可以放得下当前的view
            if (availableWidth < w + marginLeft) {
                //表示放不下
                if (isSingleLine) {
                    //单行时放不下直接跳出循环
                    break;
                }
                //否则换行
                desiredHeight += singleLineHeight;
                availableWidth = maxContainerWidth - getPaddingLeft() - getPaddingRight();
                singleLineHeight = 0;
            }
            availableWidth -= w + marginLeft;
            singleLineHeight = Math.max(singleLineHeight, h);
        }

        // The last row's height is added after the loop, because rows are only summed when a wrap
        // happens. For example, rows 20 and 30 tall with no padding give 50.
        desiredHeight += singleLineHeight;
        return desiredHeight;
    }

    /**
     * The flag is only read during measure and layout, so a change takes effect at the next pass.
     */
    public void setSingleLine(boolean isSingleLine) {
        this.isSingleLine = isSingleLine;
    }
}
