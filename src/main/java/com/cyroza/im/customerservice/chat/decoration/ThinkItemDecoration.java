/*
 * Sets horizontal item offsets so the first item sits flush left, inner items get spacing on both
 * sides and the last item gets double spacing on the right.
 */
package com.cyroza.im.customerservice.chat.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 处理文本宿主item的间距
 */

public class ThinkItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * 文字输入页面宿主item内容的间距
     */
    private int spacing;

    public ThinkItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With spacing 10 and three items, the left/right offsets are 0/10, 10/10 and 10/20. A
        // single item takes this first branch, not the last-item one.
        if (position == 0) {
            outRect.left = 0;
            outRect.right = spacing;
        } else if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
            outRect.left = spacing;
            outRect.right = spacing*2;
        } else {
            outRect.left = spacing;
            outRect.right = spacing;
        }

    }
}
