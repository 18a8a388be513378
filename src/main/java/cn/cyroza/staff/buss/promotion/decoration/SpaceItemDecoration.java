/*
 * Sets the left gap of each RecyclerView item. The item at adapter position 0 gets the first
 * offset and every other item gets the second, both given in the constructor.
 */
package cn.cyroza.staff.buss.promotion.decoration;

import android.content.Context;
import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

/**
 * Describe : 实现列表之间的边距的RecyclerView的ItemDecoration
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Left itemView之间的边距
     **/
    private int leftOffset;
    private Context context;
    /**
     * RecyclerView第一个位置的边距
     **/
    private int firstLeftOffset;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.left = leftOffset;
        // Position 0 is the first item in adapter order. Only outRect.left is set, so the top,
        // right and bottom edges keep what the superclass call left in place.
        if (parent.getChildAdapterPosition(view) == 0) {
            //第一个left偏移量
            outRect.left = firstLeftOffset;
        } else {
            outRect.left = leftOffset;
        }

    }

    public SpaceItemDecoration(int firstLeftOffset, int lefOffset, Context context) {
        this.firstLeftOffset = firstLeftOffset;
        this.leftOffset = lefOffset;
        this.context = context;
    }


}
