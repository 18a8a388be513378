/*
 * Gives every RecyclerView item a fixed bottom gap and a left gap, with the item at adapter
 * position 0 getting its own left value. RecyclerView calls getItemOffsets for each child during
 * layout, and the offsets are rebuilt on each call from the three stored ints.
 */
package cn.cyroza.staff.buss.guidelist.util;

import android.content.Context;
import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public class FirstItemSpaceDecoration extends RecyclerView.ItemDecoration {
    private int firstItemLeft;
    private int leftSpacing;
    private int bottomSpacing;
    private Context context;

    /**
     * Note the argument order: the first-item left value, then bottom, then the left value for all
     * other items.
     */
    public FirstItemSpaceDecoration(int firstItemLeft, int bottomSpacing, int leftSpacing, Context context) {
        this.firstItemLeft = firstItemLeft;
        this.leftSpacing = leftSpacing;
        this.bottomSpacing = bottomSpacing;
        this.context = context;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.left = leftSpacing;
        outRect.bottom = bottomSpacing;
        // Items with any other position, including RecyclerView.NO_POSITION (-1) for views without
        // an adapter position, take leftSpacing.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = firstItemLeft;
        } else {
            outRect.left = leftSpacing;
        }
    }
}
