/*
 * Item decoration that gives spacing offsets per item, optionally only to items after a set
 * adapter position. In the horizontal case each item gets trailing right spacing. In the vertical
 * case every item gets top spacing, and the span index from the layout manager decides left and
 * right spacing so columns of a staggered grid end up evenly separated.
 */
package com.cyroza.ecmall.shelveswidget.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class HomeItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Defaults to 1 px; the constructor replaces it only with a positive dividerSize.
     */
    private int spacing = 1;
    private int orientation;
    /**
     * -1 means every item receives offsets. Otherwise only items strictly after this adapter position
     * do.
     */
    private int minOffsetPosition = -1;

    public HomeItemDecoration(int orientation, @ColorInt int dividerColor, int dividerSize) {
        this.orientation = orientation;
        if (dividerSize > 0) {
            spacing = dividerSize;
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // With the -1 default every item is offset; otherwise only positions greater than
        // minOffsetPosition are.
        boolean isChangeOffsets = minOffsetPosition == -1;
        // 用户设定过特定的position
        if (minOffsetPosition != -1) {
            if (parent != null && parent.getChildAdapterPosition(view) > minOffsetPosition) {
                isChangeOffsets = true;
            }
        }

        if (isChangeOffsets) {
            // StaggeredGridLayoutManager 偏移布局的影响，需要自定义每个偏移的位置
            int spanIndex = -1;
            RecyclerView.LayoutManager lm = parent.getLayoutManager();
            // GridLayoutManager extends LinearLayoutManager, so grids also land here with -1 and
            // get no side spacing.
            if (lm instanceof LinearLayoutManager) {
                spanIndex = -1;
            } else if (lm instanceof StaggeredGridLayoutManager) {
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
                spanIndex = ((StaggeredGridLayoutManager.LayoutParams) lp).getSpanIndex();
            } else {
                spanIndex = 0;
            }
            // 横向偏移
            if (orientation != StaggeredGridLayoutManager.VERTICAL && orientation != LinearLayoutManager.VERTICAL) {
                outRect.set(0, 0, spacing, 0);
            } else {
                int right = spanIndex == -1 ? 0 : spacing;
                int bottom = 0;
                int left = 0;
                // With two staggered columns and spacing 10, span 0 gets left 10 and right 10 and
                // span 1 gets right 10, giving 10 px at both edges and in the middle.
                if (spanIndex != -1 && spanIndex % 2 == 0) {
                    left = spacing;
                }
                int top = spacing;
                outRect.set(left, top, right, bottom);
            }
        }
    }
}
