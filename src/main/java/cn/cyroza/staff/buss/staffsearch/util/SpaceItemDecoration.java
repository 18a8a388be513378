/*
 * Separates RecyclerView items with a fixed gap above every item except position 0, so the list's
 * first item stays flush with the top.
 */
package cn.cyroza.staff.buss.staffsearch.util;

import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration{
    private int spacing;
    public SpaceItemDecoration(int spacing) {
        this.spacing=spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        //不是第一个的格子都设一个top
        if(parent.getChildPosition(view)!=0){
            // With spacing 8, the second item sits 8 pixels below the first; only the top offset
            // is set.
            outRect.top=spacing;
        }
    }
}
