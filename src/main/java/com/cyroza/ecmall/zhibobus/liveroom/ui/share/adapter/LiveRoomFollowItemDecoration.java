/*
 * Every row gets the same four insets, fixed at construction, the first and last rows included, so
 * the list's outer edges get them too. The gap between two rows is bottom plus top; e.g. 8 and 8
 * give 16 pixels.
 */
package com.cyroza.ecmall.zhibobus.liveroom.ui.share.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing around each row of the follow sheet: left, top, right and bottom, in pixels.
 */
public class LiveRoomFollowItemDecoration extends RecyclerView.ItemDecoration {
    private final int left;
    private final int top;
    private final int right;
    private final int bottom;

    public LiveRoomFollowItemDecoration(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(left, top, right, bottom);
    }
}
