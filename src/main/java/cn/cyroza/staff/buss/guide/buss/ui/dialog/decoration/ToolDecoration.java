/*
 * Spaces the cells of a grid RecyclerView evenly. For each item it works out the row and column
 * from the adapter position and the span count, then gives inner edges half the spacing, so two
 * neighbours together make one full gap while the outer edges of the grid get none.
 */
package cn.cyroza.staff.buss.guide.buss.ui.dialog.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ToolDecoration extends RecyclerView.ItemDecoration {

    /**
     * 水平方向间距
     */
    private int horizontalSpacing;

    /**
     * 垂直方向间距
     */
    private int verticalSpacing;

    public ToolDecoration(int horizontalSpacing, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // Without an adapter there is no item count, so no offsets are set.
        if (parent.getAdapter() == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
            int itemCount = parent.getAdapter().getItemCount();
            int itemPosition = parent.getChildAdapterPosition(view);
            // The row count rounds up: 10 items in 4 spans give 2 full rows plus one partial row,
            // so 3.
            int rowCount = itemCount / spanCount;
            if (itemCount % spanCount > 0) {
                rowCount++;
            }
            int itemRowPosition = itemPosition / spanCount;
            int offset = itemPosition - (itemRowPosition + 1) * spanCount;
            if (offset > 0) {
                itemRowPosition++;
            }
            // Despite its name, rowIndex is the column within the row. With 4 spans, item 6 is in
            // row 1, column 2, so it gets half the horizontal spacing on both sides.
            int rowIndex = itemPosition % spanCount;
            if (spanCount > 1) {
                if (rowIndex == 0) {
                    outRect.right = horizontalSpacing / 2;
                } else if (rowIndex == spanCount - 1) {
                    outRect.left = horizontalSpacing / 2;
                } else {
                    outRect.right = horizontalSpacing / 2;
                    outRect.left = horizontalSpacing / 2;
                }
            }
            // Example with 10 items in 4 spans: item 9 is in row 2, the last row, so it gets only
            // a top offset.
            if (rowCount > 1) {
                if (itemRowPosition == 0) {
                    outRect.bottom = verticalSpacing / 2;
                } else if (itemRowPosition == rowCount - 1) {
                    outRect.top = verticalSpacing / 2;
                } else {
                    outRect.top = verticalSpacing / 2;
                    outRect.bottom = verticalSpacing / 2;
                }
            }
        } else {
            // Any other layout manager is rejected, since the span count is required.
            throw new IllegalArgumentException("only support GridLayoutManager");
        }
    }

}
