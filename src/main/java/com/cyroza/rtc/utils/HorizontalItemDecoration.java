/*
 * Spaces RecyclerView items apart horizontally. The gap is given in dp and turned into pixels
 * once. Each inner item gets half the gap on both sides, so two neighbours together leave the full
 * gap. The first item has no left offset and the last has no right offset.
 */
package com.cyroza.rtc.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 精确控制列表中 item的左右间距
 */
public class HorizontalItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public HorizontalItemDecoration(int space,Context context) {
        super();
        // Example: 10 dp on a screen of density 3 gives 30 px, so inner items get 15 px on each
        // side.
        this.space = dip2px(space,context);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int itemPosition = parent.getChildAdapterPosition(view);
        // The parent must have an adapter set, because the item count is read from it.
        int totalCount = parent.getAdapter().getItemCount();
        // In a single-item list position 0 takes this branch, so the item keeps a right offset of
        // half the gap.
        if (itemPosition == 0) {
            outRect.left = 0;
            outRect.right = space/2;
        } else if (itemPosition == totalCount-1) {
            outRect.left = space/2;
            outRect.right = 0;
        } else {
            outRect.left = space/2;
            outRect.right = space/2;
        }
    }


    /**
     * dp转px
     */
    public int dip2px(float dpValue,Context context) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel, for example 10 dp at density 2.75 gives 27.5 +
        // 0.5, which truncates to 28.
        return (int) (dpValue * scale + 0.5f);
    }
}
