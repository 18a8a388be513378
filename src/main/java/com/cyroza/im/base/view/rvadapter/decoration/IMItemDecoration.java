/*
 * getItemOffsets leaves a gap of height pixels below each row, and onDraw paints that gap in the
 * colour across the list's width, inside its left and right padding. Both methods skip the
 * adapter's last row with the same test, so no line is painted where no gap was left.
 */
package com.cyroza.im.base.view.rvadapter.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/** A line of the given colour and height (dp) under each row of a vertical list but the last. */
public class IMItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int height;

    public IMItemDecoration(Context context, int colorResId, float heightDp) {
        paint.setColor(ContextCompat.getColor(context, colorResId));
        // Converts dp to pixels and rounds, with at least 1. For example, 0.5dp at density 1.5
        // rounds 0.75 to 1, and 0.2dp at density 1.0 rounds to 0, which is then raised to 1.
        height = Math.max(1, Math.round(heightDp * context.getResources().getDisplayMetrics().density));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // With no adapter set, no row counts as last and every row gets the gap.
        boolean last = adapter != null && position == adapter.getItemCount() - 1;
        outRect.set(0, 0, 0, last ? 0 : height);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.Adapter adapter = parent.getAdapter();
            if (adapter != null && parent.getChildAdapterPosition(child) == adapter.getItemCount() - 1) continue;
            // The line runs from the child's bottom edge down height pixels, which fills the gap
            // that getItemOffsets left.
            c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + height, paint);
        }
    }
}
