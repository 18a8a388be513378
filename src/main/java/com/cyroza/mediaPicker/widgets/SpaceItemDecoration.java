/*
 * Pads every grid cell equally on all four sides.
 */
package com.cyroza.mediaPicker.widgets;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格图片之间的间隔
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    /** @param space the gap in dp */
    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Rounds dp to the nearest pixel: space 2 at density 2.75 gives 2 * 2.75 + 0.5 = 6.0, so 6
        // px, and neighbouring cells sit 12 px apart.
        int px = (int) (space * view.getResources().getDisplayMetrics().density + 0.5f);
        outRect.set(px, px, px, px);
    }
}
