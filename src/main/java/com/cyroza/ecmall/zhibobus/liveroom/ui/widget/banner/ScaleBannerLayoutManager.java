/*
 * After each layout pass, scales every child down in proportion to how far its horizontal midpoint
 * lies from the centre of the layout space.
 */
package com.cyroza.ecmall.zhibobus.liveroom.ui.widget.banner;

import android.view.View;

/**
 * 带缩放动画的横向LayoutManager，对应Horizontal Scroll模式
 */
public class ScaleBannerLayoutManager extends BannerLayoutManager {

    private float minScaleY = 0.9f;
    private float minScaleX = 0.9f;

    @Override
    protected void onLayoutComplete() {
        // Minimum scales of 1 or more mean no shrinking, so the pass is skipped.
        if (minScaleY >= 1 || minScaleX >= 1)
            return;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);

            float childCenter =
                    (getDecoratedRight(child) + getDecoratedLeft(child)) / 2.0f;
            // The child's horizontal midpoint is compared with half of the helper's total space.
            float garllaryCenter = orientationHelper.getTotalSpace() / 2f;
            float tempDistance = 1.0f * Math.abs(garllaryCenter - childCenter);

            float distance = tempDistance - 0f;
            //不在判断范围
            if (distance < 0.0001) {
                continue;
            }
            // Scale falls linearly with distance: one item width away gives 1 - 0.1 * 1 = 0.9,
            // half a width gives 0.95, and with no clamp, farther children go below 0.9.
            float scaleY = 1 - (1 - minScaleY) * (distance / itemWidth);
            float scaleX = 1 - (1 - minScaleX) * (distance / itemWidth);
            child.setScaleX(scaleX);
            child.setScaleY(scaleY);
        }
    }
}
