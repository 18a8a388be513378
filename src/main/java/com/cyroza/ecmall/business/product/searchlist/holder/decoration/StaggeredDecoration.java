/*
 * Sets item offsets for a two-column staggered grid. Outer edges get the full gap, and the gap
 * between the columns is split into halves on each side.
 */
package com.cyroza.ecmall.business.product.searchlist.holder.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.cyroza.ecmall.business.product.R;

public class StaggeredDecoration extends RecyclerView.ItemDecoration {
    private int spacing;
    private int halfSpacing;
    private int spanCount = -1;

    public StaggeredDecoration(Context context) {
        spacing = (int) context.getResources().getDimension(R.dimen.psearch_dimen_7);
        halfSpacing = (int) context.getResources().getDimension(R.dimen.psearch_3point5);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        final int spanIndex = lp.getSpanIndex();
        int position = parent.getChildLayoutPosition(view);
        // Even span index is the left column; its half gap plus the right column's half make one
        // full middle gap.
        if (spanIndex % 2 == 0) {//左列
            outRect.left = spacing;
            outRect.right = halfSpacing;
        } else {//右列
            outRect.left = halfSpacing;
            outRect.right = spacing;
        }

        // spanCount stays -1 here, so t is negative and the else branch runs. Only positions 0 and
        // 1 get top spacing, and every item gets bottom spacing.
        int t = spanCount - 1;
        if (t >= 0) {//固定行数
            outRect.top = 0;
            outRect.bottom = t - position < 0 ? spacing : 0;
        } else {//不固定行数
            outRect.top = position == 1 || position == 0 ? spacing : 0;
            outRect.bottom = spacing;
        }
    }
}
