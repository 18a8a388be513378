/*
 * A LinearLayout subclass that ignores orientation and places visible children left to right in
 * rows. It wraps to a new row when the next child, plus horizontal spacing, would pass the width
 * inside the padding. onMeasure and onLayout apply the same wrap rule: measuring records each
 * row's width and tallest child to size the view, and layout hands each finished row to
 * layoutLineViews. There, FlexAlign picks each child's top within its row. Spacing and alignment
 * come from XML attributes or setters, and the setters take effect on the next measure and layout
 * pass.
 */
package cn.cyroza.staff.buss.bill.goods.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.cyroza.staff.buss.bill.R;

import java.util.ArrayList;
import java.util.List;

public class FlexboxLayout extends LinearLayout
{

    /**
     * Passed to FlexAlign.computeChildTop for every child during layout.
     */
    private FlexAlign mLineAlignment;
    /**
     * Pixel gap between neighbouring children in a row; vertical spacing is the pixel gap between
     * rows.
     */
    private int mHorizontalSpacing;
    private int mVerticalSpacing;

    /**
     * Records whether LinearLayout accepted the last ACTION_DOWN, so the rest of that gesture is
     * forwarded only in that case.
     */
    private boolean mSuperHandledTouchEvent;

    public FlexboxLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        resolveAttrs(context, attrs);
    }

    public FlexboxLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        resolveAttrs(context, attrs);
    }

    public FlexboxLayout(Context context)
    {
        super(context);
        resolveAttrs(context, null);
    }

    private void resolveAttrs(Context context, AttributeSet attrs)
    {
        // With attrs null (the one-argument constructor), every lookup falls back to its default:
        // alignment 0 and both spacings 0.
        final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.FlexboxLayout);

        final int align = array.getInt(R.styleable.FlexboxLayout_lineAlignment, 0);

        // Integers 0 to 8 map in order to the nine FlexAlign constants; for example, 4 gives
        // CenterCenter and the default 0 gives TopTop.
        switch (align)
        {
            case 0:
                mLineAlignment = FlexAlign.TopTop;
                break;
            case 1:
                mLineAlignment = FlexAlign.TopCenter;
                break;
            case 2:
                mLineAlignment = FlexAlign.TopBottom;
                break;
            case 3:
                mLineAlignment = FlexAlign.CenterTop;
                break;
            case 4:
                mLineAlignment = FlexAlign.CenterCenter;
                break;
            case 5:
                mLineAlignment = FlexAlign.CenterBottom;
                break;
            case 6:
                mLineAlignment = FlexAlign.BottomTop;
                break;
            case 7:
                mLineAlignment = FlexAlign.BottomCenter;
                break;
            case 8:
                mLineAlignment = FlexAlign.BottomBottom;
                break;
        }

        mHorizontalSpacing = array.getDimensionPixelSize(R.styleable.FlexboxLayout_horizontalSpacing, 0);
        mVerticalSpacing = array.getDimensionPixelSize(R.styleable.FlexboxLayout_verticalSpacing, 0);

        //回收资源
        array.recycle();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs)
    {
        // Returns LinearLayout.LayoutParams, which extend MarginLayoutParams, so the margin casts
        // in onMeasure and onLayout hold for XML children.
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams()
    {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    public FlexAlign getLineAlignment()
    {
        return mLineAlignment;
    }

    public void setLineAlignment(FlexAlign lineGravity)
    {
        this.mLineAlignment = lineGravity;
    }

    public int getHorizontalSpacing()
    {
        return mHorizontalSpacing;
    }

    public void setHorizontalSpacing(int horizontalSpacing)
    {
        // Negative values are ignored and the previous spacing is kept; the same applies to
        // vertical spacing.
        if (horizontalSpacing >= 0)
        {
            this.mHorizontalSpacing = horizontalSpacing;
        }
    }

    public int getVerticalSpacing()
    {
        return mVerticalSpacing;
    }

    public void setVerticalSpacing(int verticalSpacing)
    {
        if (verticalSpacing >= 0)
        {
            this.mVerticalSpacing = verticalSpacing;
        }
    }

    /**
     * Width is the widest row plus horizontal padding; rows of 120 and 90 with 8 px padding on
     * each side give 136. An empty list gives the padding alone.
     */
    private int computeWidth(List<Integer> lineWidths)
    {
        int mw = 0;
        for (Integer w : lineWidths)
        {
            mw = Math.max(mw, w);
        }
        return mw + getPaddingLeft() + getPaddingRight();
    }

    /**
     * Height is the sum of row heights, one vertical gap between each pair of rows, and padding.
     * For rows 40, 30 and 40 with spacing 10: 110 + 20 = 130, plus padding.
     */
    private int computeHeight(List<Integer> lineHeights)
    {
        int mh = 0;
        for (Integer h : lineHeights)
        {
            mh += h;
        }
        final int heightNumbers = lineHeights.size();
        if (heightNumbers > 1)
        {
            mh += (heightNumbers - 1) * mVerticalSpacing;
        }
        return mh + getPaddingTop() + getPaddingBottom();
    }

    /**
     * Only GONE children are dropped; INVISIBLE ones still take space in a row.
     */
    private List<View> getVisibleChildViews()
    {
        final List<View> views = new ArrayList<View>();
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++)
        {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE)
            {
                views.add(child);
            }
        }
        return views;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        final int paddingLeft = getPaddingLeft();
        final int paddingRight = getPaddingRight();

        final List<Integer> lineWidths = new ArrayList<Integer>();
        final List<Integer> lineHeights = new ArrayList<Integer>();

        final List<View> views = getVisibleChildViews();
        final int childCount = views.size();
        int lineWidth = 0;
        int lineHeight = 0;
        for (int i = 0; i < childCount; i++)
        {

            final View child = views.get(i);
            // measureChild subtracts this layout's padding from the spec but not the child's
            // margins; margins are added to cw and ch below.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            final MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

            final int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            final int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            // The first child always opens a row, even when it is wider than the space. Later
            // children wrap when they do not fit: with 300 px free, spacing 10 and three 100 px
            // children, widths go 100, then 210, then 320 > 300, so the rows are [210, 100].
            if (i != 0)
            {
                if (lineWidth + mHorizontalSpacing + cw <= widthSize - paddingLeft - paddingRight)
                {
                    lineWidth += (mHorizontalSpacing + cw);
                    lineHeight = Math.max(lineHeight, ch);
                }
                else
                {
                    lineWidths.add(lineWidth);
                    lineHeights.add(lineHeight);
                    lineWidth = cw;
                    lineHeight = ch;
                }
            }
            else
            {
                lineWidth = cw;
                lineHeight = ch;
            }

            // The last child closes the final row. With no visible children both lists stay empty
            // and the size is padding only.
            if (i == childCount - 1)
            {
                lineWidths.add(lineWidth);
                lineHeights.add(lineHeight);
            }
        }

        final int mw = computeWidth(lineWidths);
        final int mh = computeHeight(lineHeights);

        final int matchedWidth = getSuggestedMinimumWidth();
        final int matchedHeight = getSuggestedMinimumHeight();

        int w = 0;
        int h = 0;
        switch (widthMode)
        {
            case MeasureSpec.EXACTLY:
                w = widthSize;
                break;
            case MeasureSpec.AT_MOST:
                // AT_MOST uses the content size, raised to the suggested minimum and capped at the
                // offered size.
                w = Math.min(widthSize, Math.max(mw, matchedWidth));
                break;
            case MeasureSpec.UNSPECIFIED:
                w = Math.max(mw, matchedWidth);
                break;
            default:
                break;
        }

        switch (heightMode)
        {
            case MeasureSpec.EXACTLY:
                h = heightSize;
                break;
            case MeasureSpec.AT_MOST:
                h = Math.min(heightSize, Math.max(mh, matchedHeight));
                break;
            case MeasureSpec.UNSPECIFIED:
                h = Math.max(mh, matchedHeight);
                break;
            default:
                break;
        }

        setMeasuredDimension(w, h);
    }

    /**
     * Each child sits at the running left plus its left margin, with its top chosen by the
     * alignment from the row top, row height and the child's outer height. The cursor then moves
     * by the child's outer width plus horizontal spacing.
     */
    private void layoutLineViews(List<View> lineViews, int lineLeft, int lineTop, int lineWidth, int lineHeight)
    {
        for (View v : lineViews)
        {
            final MarginLayoutParams lp = (MarginLayoutParams) v.getLayoutParams();
            final int cw = v.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            final int ch = v.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            final int left = lineLeft + lp.leftMargin;
            final int top = mLineAlignment.computeChildTop(lineTop, lineHeight, ch) + lp.topMargin;
            final int right = left + v.getMeasuredWidth();
            final int bottom = top + v.getMeasuredHeight();
            v.layout(left, top, right, bottom);
            lineLeft += (cw + mHorizontalSpacing);
        }
        // Clearing lets onLayout reuse the same list for the next row immediately after this call.
        lineViews.clear();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        // The wrap test uses the actual width, so rows match the ones measured when this width
        // equals the measured width.
        final int width = right - left;
        final int paddingLeft = getPaddingLeft();
        final int paddingRight = getPaddingRight();
        final int paddingTop = getPaddingTop();
        final int paddingBottom = getPaddingBottom();

        final List<View> views = new ArrayList<View>();
        int lineWidth = 0;
        int lineHeight = 0;
        // Advances by the finished row's height plus vertical spacing each time a row wraps.
        int currentLineTop = paddingTop;

        int lineLeft = 0;
        int lineTop = 0;

        final List<View> children = getVisibleChildViews();
        final int childCount = children.size();

        for (int i = 0; i < childCount; i++)
        {
            final View child = children.get(i);
            final MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            final int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            final int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            if (i == 0)
            {// 处理第一个元素
                lineLeft = paddingLeft;
                lineTop = currentLineTop;
                views.add(child);
                lineWidth = cw;
                lineHeight = ch;
            }
            else
            {
                if (lineWidth + mHorizontalSpacing + cw <= width - paddingLeft - paddingRight)
                {
                    views.add(child);
                    lineWidth += (mHorizontalSpacing + cw);
                    lineHeight = Math.max(lineHeight, ch);
                }
                else
                {
                    // 布局该行的View
                    layoutLineViews(views, lineLeft, lineTop, lineWidth, lineHeight);
                    // 计算下一行的起始高度
                    currentLineTop += (lineHeight + mVerticalSpacing);
                    // The child that did not fit starts the next row at the left padding.
                    views.add(child);
                    lineHeight = ch;
                    lineWidth = cw;
                    lineLeft = paddingLeft;
                    lineTop = currentLineTop;
                }
            }

            // Flushes the final row; with no visible children the loop body never runs and nothing
            // is placed.
            if (i == childCount - 1)
            {
                layoutLineViews(views, lineLeft, lineTop, lineWidth, lineHeight);
            }
        }
    }

    /**
     * ACTION_DOWN always goes to LinearLayout.onTouchEvent and its result is stored. Later events
     * are forwarded only if that down was handled; otherwise false is returned without calling
     * super.
     */
    private boolean onSuperTouchEvent(MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            mSuperHandledTouchEvent = super.onTouchEvent(event);
        }
        else if (mSuperHandledTouchEvent)
        {
            mSuperHandledTouchEvent = super.onTouchEvent(event);
        }
        return mSuperHandledTouchEvent;
    }

}
