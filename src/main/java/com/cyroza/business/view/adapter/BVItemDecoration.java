/*
 * Gives every item in a RecyclerView the same fixed pixel insets on each side. The insets are set
 * once in the constructor and applied as item offsets.
 */
package com.cyroza.business.view.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The same gaps (px) around every row of a list: left, top, right, bottom.
 */
public class BVItemDecoration extends RecyclerView.ItemDecoration {
    private final int left;
    private final int top;
    private final int right;
    private final int bottom;

    public BVItemDecoration(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Offsets of neighbouring items add up: a top of 8 and a bottom of 8 leave 16 px between
        // two rows.
        outRect.set(left, top, right, bottom);
    }
}
