/*
 * Gives each anchor-list item 8dp side insets and 3dp vertical insets, doubling the top inset of
 * the first item and the bottom inset of the last, so the outer edges match the 6dp gap between
 * neighbours.
 */
package com.cyroza.ecmall.zhibobus.liveroom.ui.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.ecmall.zhibobus.zhubo.utils.DensityUtil;

/*****
 * 主播列表分割线
 */
public class AnchorDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = (int) DensityUtil.dp2px(parent.getContext(), 8.0F);
        int top = (int) DensityUtil.dp2px(parent.getContext(), 3.0F);
        int position = parent.getChildAdapterPosition(view);
        // A single-item list only takes this branch, so its bottom inset stays 3dp.
        if (position == 0) {
            outRect.set(left, top * 2, left, top);
        } else if (position == (parent.getAdapter().getItemCount() - 1)) {
            outRect.set(left, top, left, top * 2);
        } else {
            outRect.set(left, top, left, top);
        }
    }
}
