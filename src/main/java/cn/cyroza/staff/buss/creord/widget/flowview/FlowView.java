/*
 * Arranges its adapter's views in rows that wrap at the right edge. onMeasure and onLayout walk
 * the children with the same wrapping rule, so the measured height matches the laid-out positions.
 * setAdapter builds every view at once with no recycling. space is the gap between items in a row
 * and between rows.
 */
package cn.cyroza.staff.buss.creord.widget.flowview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.cyroza.staff.buss.creord.widget.flowview.adapter.BaseHolderAdapter;

/**
 * Lays out its adapter's item views in rows, left to right, starting a new row where one is full.
 */
public class FlowView extends ViewGroup {

    private int space;

    public FlowView(Context context) {
        this(context, null);
    }

    public FlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 6dp in pixels, e.g. 18 px at density 3.
        space = (int) (6 * context.getResources().getDisplayMetrics().density);
    }

    public void setAdapter(BaseHolderAdapter<?> adapter) {
        // Replaces all children; each getView gets a null convertView, so no view is reused.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(i, null, this));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // AT_MOST lets a child be up to the full width but no wider.
            measureChild(child, MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), heightMeasureSpec);
            // A row breaks only once it holds an item (x > 0), so a child wider than the view
            // takes a row of its own instead of opening endless empty rows.
            if (x > 0 && x + child.getMeasuredWidth() > width) {
                x = 0;
                y += rowHeight + space;
                rowHeight = 0;
            }
            // x includes the trailing gap. With width 300, 120-px children and an 18-px gap, the
            // second child starts at 138 and ends at 258, so it fits. The third would start at 276
            // and end at 396, so it wraps.
            x += child.getMeasuredWidth() + space;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // Width is always the spec's size, whatever its mode; height is the last row's bottom,
        // fitted to the spec by resolveSize.
        setMeasuredDimension(width, resolveSize(y + rowHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Repeats onMeasure's wrapping exactly; changing the rule in one method but not the other
        // would place children outside the measured height.
        int width = r - l;
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > 0 && x + child.getMeasuredWidth() > width) {
                x = 0;
                y += rowHeight + space;
                rowHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + space;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
