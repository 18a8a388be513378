/*
 * Adds topSpacing pixels above every RecyclerView item except the one at position 0, so the gap
 * appears only between items. The other three sides keep whatever offsets the rect already holds.
 */
package cn.cyroza.staff.buss.staffsearch.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemTopDecoration extends RecyclerView.ItemDecoration {

    private int topSpacing;

    public SpacesItemTopDecoration(int topSpacing) {
        this.topSpacing = topSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {

        if (parent.getChildPosition(view) != 0) {

            outRect.top = topSpacing;
        }
    }
}
