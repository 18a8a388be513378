/*
 * Reserves space after a row and paints the drawable there. drawsAfter decides for each row, and
 * both getItemOffsets and onDraw use it, so the space reserved always matches the space painted.
 * With no drawable nothing is reserved or drawn. With no DrawDividerInterface every row gets a
 * divider and no inset.
 */
package com.cyroza.ecmall.zhibobus.zhubo.ui.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A drawable divider under the rows of a vertical list (or right of the cells of a horizontal
 * one); the interface says which rows get one and how far it is inset.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Lets the owner pick the rows that get a divider, such as all but the last by comparing
     * position with itemCount, and the left and right inset.
     */
    public interface DrawDividerInterface {
        boolean onDrawDivider(int position, int itemCount);

        int getDividerLeftPadding();

        int getDividerRightPadding();
    }

    private final int orientation;
    private Drawable divider;
    private DrawDividerInterface drawDivider;

    public DividerItemDecoration(Context context, int orientation) {
        this.orientation = orientation;
    }

    public void setDrawable(Drawable drawable) {
        divider = drawable;
    }

    public void setDrawDividerInterface(DrawDividerInterface drawDivider) {
        this.drawDivider = drawDivider;
    }

    /**
     * getChildAdapterPosition can return RecyclerView.NO_POSITION (-1) for a view being removed,
     * and that -1 is passed on to onDrawDivider as it is.
     */
    private boolean drawsAfter(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        return divider != null && (drawDivider == null || drawDivider.onDrawDivider(position, count));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!drawsAfter(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == LinearLayout.VERTICAL) {
            // Vertical lists put the divider's intrinsic height below the row, and horizontal
            // lists put its intrinsic width to the right.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Insets are read once per pass and only shorten vertical dividers.
        int leftPadding = drawDivider == null ? 0 : drawDivider.getDividerLeftPadding();
        int rightPadding = drawDivider == null ? 0 : drawDivider.getDividerRightPadding();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!drawsAfter(child, parent)) {
                continue;
            }
            if (orientation == LinearLayout.VERTICAL) {
                // Example: a child spanning left 0 to right 1080, bottom 200, left inset 48, right
                // inset 0, divider height 2 gives bounds (48, 200, 1080, 202).
                divider.setBounds(child.getLeft() + leftPadding, child.getBottom(), child.getRight() - rightPadding, child.getBottom() + divider.getIntrinsicHeight());
            } else {
                // Horizontal dividers run the child's full height and ignore the insets.
                divider.setBounds(child.getRight(), child.getTop(), child.getRight() + divider.getIntrinsicWidth(), child.getBottom());
            }
            divider.draw(c);
        }
    }
}
