/*
 * Spaces grid cells so that every column keeps the same width, on the assumption that each item
 * takes one span.
 */
package cn.cyroza.staff.buss.guidelist.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing of a grid: columnSpacing pixels between neighbours in a row, rowSpacing pixels below
 * every row but the first.
 */
public class ItemDecoration extends RecyclerView.ItemDecoration {
    private final int columnSpacing;
    private final int rowSpacing;

    public ItemDecoration(int columnSpacing, int rowSpacing) {
        this.columnSpacing = columnSpacing;
        this.rowSpacing = rowSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Any other layout manager counts as a single column.
        int spanCount = parent.getLayoutManager() instanceof GridLayoutManager
                ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
        int column = position % spanCount;
        // Each cell gives up columnSpacing*(spanCount-1)/spanCount pixels in total. For example,
        // with 3 columns and 30 px, column 0 gets 0 left and 20 right, column 1 gets 10 and 10,
        // and column 2 gets 20 and 0, so neighbours end up 30 apart.
        outRect.left = column * columnSpacing / spanCount;
        outRect.right = columnSpacing - (column + 1) * columnSpacing / spanCount;
        outRect.top = position >= spanCount ? rowSpacing : 0;
    }
}
