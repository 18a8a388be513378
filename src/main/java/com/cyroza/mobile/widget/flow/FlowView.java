/*
 * Adds one child view per adapter item and wraps them into rows. fill rebuilds all children when
 * an adapter is set or its data set reports a change. onMeasure and onLayout each walk the
 * children with the same row-breaking rule: a view starts a new row when adding the space and its
 * width would pass the width inside the padding. onMeasure sums the row heights to size the view,
 * and onLayout places each row with the chosen alignment. The space, row limit and alignment
 * setters only request a new layout; they do not rebuild children.
 */
package com.cyroza.mobile.widget.flow;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.cyroza.mobile.widget.flow.adapter.BaseFlowAdapter;

/**
 * Lays the views of its adapter out in rows, left to right, starting a new row where one is full.
 * Spaces between views and rows, at most maxRow rows (0: no limit); horizontal align 0 puts a
 * row's views at the start, 1 at the center, 2 at the end.
 */
public class FlowView extends ViewGroup {
    /**
     * Values for setHorizontalAlign; any other value lays rows out as ALIGN_START does.
     */
    public static final int ALIGN_START = 0;
    public static final int ALIGN_CENTER = 1;
    public static final int ALIGN_END = 2;

    private BaseFlowAdapter<?> adapter;
    private int horizontalSpace;
    private int verticalSpace;
    /**
     * 0 or less means no limit on the number of rows.
     */
    private int maxRow;
    private int horizontalAlign = ALIGN_START;

    /**
     * Registered on the current adapter only; setAdapter moves it, so an old adapter stops
     * rebuilding this view.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }
    };

    public FlowView(Context context) {
        super(context);
    }

    public FlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(BaseFlowAdapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fill();
    }

    public void setHorizontalSpace(int horizontalSpace) {
        this.horizontalSpace = horizontalSpace;
        requestLayout();
    }

    public void setVerticalSpace(int verticalSpace) {
        this.verticalSpace = verticalSpace;
        requestLayout();
    }

    public void setMaxRow(int maxRow) {
        this.maxRow = maxRow;
        requestLayout();
    }

    public void setHorizontalAlign(int horizontalAlign) {
        this.horizontalAlign = horizontalAlign;
        requestLayout();
    }

    private void fill() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // No recycled view is passed, so each change inflates every item anew.
            View child = adapter.getView(i, null, this);
            // Views without their own parameters get WRAP_CONTENT both ways, which measureChild
            // then honours.
            addView(child, child.getLayoutParams() != null ? child.getLayoutParams()
                    : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit every view fits in the first row.
        int available = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();
        int rows = 0;
        int rowWidth = 0;
        int rowHeight = 0;
        int height = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Example: available 100, space 10, widths 40, 40, 40. Row one holds 40, then 40+10+40
            // = 90; the third gives 140 > 100 and starts row two.
            if (rows == 0 || rowWidth + horizontalSpace + w > available) {
                // Views past the last allowed row are not measured and add no height.
                if (maxRow > 0 && rows == maxRow) {
                    break;
                }
                // The finished row's height and one vertical space are added only when a row
                // already exists.
                height += rows == 0 ? 0 : rowHeight + verticalSpace;
                rows++;
                rowWidth = w;
                rowHeight = h;
            } else {
                rowWidth += horizontalSpace + w;
                rowHeight = Math.max(rowHeight, h);
            }
            widest = Math.max(widest, rowWidth);
        }
        // The last row's height is added here; with no visible children the height is just the
        // padding.
        height += rowHeight + getPaddingTop() + getPaddingBottom();
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize : widest + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int available = r - l - getPaddingLeft() - getPaddingRight();
        int top = getPaddingTop();
        int rows = 0;
        int start = 0;
        // Each pass takes one row, and end always moves at least one step, so the loop ends.
        while (start < getChildCount()) {
            // the views of the next row
            int end = start;
            int rowWidth = 0;
            int rowHeight = 0;
            while (end < getChildCount()) {
                View child = getChildAt(end);
                if (child.getVisibility() != GONE) {
                    int w = child.getMeasuredWidth();
                    // The first visible view of a row is always taken, even if it is wider than
                    // the space.
                    int next = rowWidth == 0 ? w : rowWidth + horizontalSpace + w;
                    if (rowWidth > 0 && next > available) {
                        break;
                    }
                    rowWidth = next;
                    rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
                }
                end++;
            }
            // Rows past maxRow are still walked so start keeps advancing, but their views get zero
            // size.
            boolean shown = maxRow <= 0 || rows < maxRow;
            int left = getPaddingLeft();
            if (horizontalAlign == ALIGN_CENTER) {
                // Example: available 300, row width 200 gives a start 50 past the left padding.
                left += (available - rowWidth) / 2;
            } else if (horizontalAlign == ALIGN_END) {
                left += available - rowWidth;
            }
            for (int i = start; i < end; i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                if (shown) {
                    child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                    left += child.getMeasuredWidth() + horizontalSpace;
                } else {
                    child.layout(0, 0, 0, 0);
                }
            }
            top += rowHeight + verticalSpace;
            rows++;
            start = end;
        }
    }
}
