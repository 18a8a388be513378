/*
 * Sets only the left gap of each RecyclerView item: the item at adapter position 0 gets
 * firstItemSpacing and every other item gets spacing, so a list can indent its first item
 * differently.
 */
package cn.cyroza.staff.buss.promotion.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView 元素间距
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int firstItemSpacing;
    private int spacing;
    private Context context;

    public SpaceItemDecoration(int firstSpacing, int spacing, Context context) {
        this.firstItemSpacing = firstSpacing;
        this.spacing = spacing;
        this.context = context;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.left = spacing;
        // 第一个 Item 使用单独的左间距
        if (parent.getChildAdapterPosition(view) == 0) {
            // For example, with firstSpacing 24 and spacing 8, item 0 is offset 24 and items 1, 2
            // and so on are offset 8.
            outRect.left = firstItemSpacing;
        } else {
            outRect.left = spacing;
        }
    }
}
