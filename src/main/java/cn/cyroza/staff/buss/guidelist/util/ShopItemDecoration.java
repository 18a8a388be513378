package cn.cyroza.staff.buss.guidelist.util;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing of a horizontal row of items: the first item starts leftSpacing in, the last ends
 * rightSpacing before the edge, and neighbours are itemSpacing apart (all in pixels).
 */
public class ShopItemDecoration extends RecyclerView.ItemDecoration {
    private final int leftSpacing;
    private final int rightSpacing;
    private final int itemSpacing;

    public ShopItemDecoration(int leftSpacing, int rightSpacing, int itemSpacing, Context context) {
        this.leftSpacing = leftSpacing;
        this.rightSpacing = rightSpacing;
        this.itemSpacing = itemSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        outRect.left = position == 0 ? leftSpacing : 0;
        outRect.right = position == count - 1 ? rightSpacing : itemSpacing;
    }
}
