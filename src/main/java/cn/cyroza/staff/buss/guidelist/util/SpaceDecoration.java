/*
 * Adds the same right and bottom gap to every RecyclerView item. The top and left offsets stay at
 * zero, the value the base class sets in its getItemOffsets call.
 */
package cn.cyroza.staff.buss.guidelist.util;

import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public class SpaceDecoration extends RecyclerView.ItemDecoration {
    private int bottomSpacing=0;
    private int rightSpacing=0;

    public SpaceDecoration(int rightSpacing, int bottomSpacing) {
        this.rightSpacing = rightSpacing;
        this.bottomSpacing = bottomSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The base call resets outRect to zero before the two sides are set.
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom=bottomSpacing;
        outRect.right=rightSpacing;
    }
}
