/*
 * Only the rows before the last get a 16 dp bottom gap. The last row is found from the adapter's
 * item count and the column count, which must not be 0.
 */
package com.cyroza.ecmall.zhibobus.liveroom.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The spacing of the ended live's figures grid: a gap under every row but the last.
 */
public class ZhuboFinishItemDecoration extends RecyclerView.ItemDecoration {
    private final int columns;
    private final int gap;

    public ZhuboFinishItemDecoration(Context context, int columns) {
        this.columns = columns;
        // 16 dp in pixels, truncated; e.g. a density of 2.75 gives 44.
        this.gap = (int) (16 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        // E.g. 7 items in 3 columns leave 1 in the last row, so it starts at 6; 6 items leave
        // none, so the last row starts at 3.
        int lastRowStart = count - (count % columns == 0 ? columns : count % columns);
        outRect.set(0, 0, 0, position >= lastRowStart ? 0 : gap);
    }
}
