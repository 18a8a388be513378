/*
 * Grid layout manager whose onMeasure sizes the RecyclerView from item measurements rather than
 * from the parent. It calls measureChild for each position to fill the shared childSize buffer. It
 * sums one cell per row (vertical) or column (horizontal) along the scroll direction, and takes
 * the cross-direction size from item 0. The parent's size is used only in a dimension whose spec
 * is EXACTLY.
 */
package cn.cyroza.staff.buss.returns.decoration;

import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class FullyGridLayoutManager extends GridLayoutManager {

    /**
     * Scratch buffer written by measureChild: [0] is the width and [1] is the height, each
     * including margins.
     */
    private int[] childSize;
    final RecyclerView.State recycleState = new RecyclerView.State();

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
        childSize = new int[2];
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);

        int width = 0;
        int height = 0;
        int count = getItemCount();
        int span = getSpanCount();
        for (int i = 0; i < count; i++) {
            measureChild(recycler, state, i,
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    childSize);
            // 每行/列的第一个item累加滚动方向的尺寸，另一方向取第一个item的尺寸
            if (getOrientation() == HORIZONTAL) {
                if (i % span == 0) {
                    width = width + childSize[0];
                }
                if (i == 0) {
                    height = childSize[1];
                }
            } else {
                // Example: span 3, seven items, vertical: i = 0, 3 and 6 add height, giving three
                // rows.
                if (i % span == 0) {
                    height = height + childSize[1];
                }
                if (i == 0) {
                    width = childSize[0];
                }
            }
        }

        // 系统给我们的测量模式 如果为 精准模式直接赋值测量模式的宽度和高度
        width = widthMode == View.MeasureSpec.EXACTLY ? widthSize : width;
        height = heightMode == View.MeasureSpec.EXACTLY ? heightSize : height;
        setMeasuredDimension(width, height);
    }
    private void measureChild(RecyclerView.Recycler recycler, RecyclerView.State state, int position, int widthSpec, int heightSpec, int[] dimensions) {
        // Past the state's item count, dimensions are left untouched, so the previous childSize
        // values get summed again.
        if (position >= state.getItemCount()) {
            return;
        }
        try {
            // Always fetches the view for position 0, so every cell takes the first item's size.
            View view = recycler.getViewForPosition(0);

            if (null != view) {

                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
                // Child specs subtract this manager's padding and apply the item's layout-param
                // width and height.
                int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), lp.width);
                int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), lp.height);
                view.measure(childWidthSpec, childHeightSpec);
                dimensions[0] = view.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                dimensions[1] = view.getMeasuredHeight() + lp.bottomMargin + lp.topMargin;
                // Hands the measured view back to the recycler for reuse.
                recycler.recycleView(view);
            }
        }
        catch (Exception e){
            // Any exception, including a failed LayoutParams cast, is only logged, and dimensions
            // keep their earlier values.
            e.printStackTrace();
        }
    }
}
