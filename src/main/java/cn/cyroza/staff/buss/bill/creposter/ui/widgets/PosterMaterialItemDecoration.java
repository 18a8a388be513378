package cn.cyroza.staff.buss.bill.creposter.ui.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The gaps between the poster's goods cards: 1dp on each side of a card, 2dp below it.
 */
public class PosterMaterialItemDecoration extends RecyclerView.ItemDecoration {

    private final int side;

    public PosterMaterialItemDecoration(Context context) {
        side = Math.round(context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(side, 0, side, 2 * side);
    }
}
