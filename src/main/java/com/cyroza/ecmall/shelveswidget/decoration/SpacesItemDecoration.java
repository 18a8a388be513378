/*
 * Item decoration with two modes chosen at construction: equal spacing on all four sides of every
 * item, or spacing only on the right of each item except the last, for a row with no trailing gap.
 */
package com.cyroza.ecmall.shelveswidget.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    int space;
    /**
     * Left false by the one-argument constructor, which selects the right-side-only mode.
     */
    boolean includeEdge;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        if(includeEdge){
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            outRect.top = space;
        }else{

            outRect.left = 0;
            // For 3 items and space 8, positions 0 and 1 get right 8 and position 2 gets 0.
            if(parent.getChildAdapterPosition(view) <parent.getAdapter().getItemCount() - 1 ){
                //最后一个不设置右边距
                outRect.right=space;
            }else{
                outRect.right=0;
            }

            outRect.bottom=0;

            outRect.top = 0;
        }


    }

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    /**
     * 添加左右上下padding
     * @param space 间距
     * @param includeEdge 是否四边都设置间距
     */
    public SpacesItemDecoration(int space,boolean includeEdge) {
        this.space = space;
        this.includeEdge = includeEdge;
    }
}
