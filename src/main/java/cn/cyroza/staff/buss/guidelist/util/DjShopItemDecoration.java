package cn.cyroza.staff.buss.guidelist.util;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing of a horizontal row of a deposit's items: every item but the last is followed by
 * spacing pixels.
 */
public class DjShopItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public DjShopItemDecoration(int spacing, Context context) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.right = position == state.getItemCount() - 1 ? 0 : spacing;
    }
}
