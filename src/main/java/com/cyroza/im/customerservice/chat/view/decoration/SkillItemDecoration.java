/*
 * Gives each item in a RecyclerView horizontal gaps based on one itemSpacing value. The gaps
 * depend on the item's adapter position: first item, last item, or one in between.
 */
package com.cyroza.im.customerservice.chat.view.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SkillItemDecoration extends RecyclerView.ItemDecoration {
    private int itemSpacing;

    public SkillItemDecoration(int itemSpacing){
        this.itemSpacing = itemSpacing;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left=0;
            outRect.right=itemSpacing;
        }else if(parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount()-1){
            outRect.left=itemSpacing;
            outRect.right=2*itemSpacing;
        }else{
            outRect.left=itemSpacing;
            outRect.right=itemSpacing;

        }
    }
}
