package com.cyroza.ecmall.zhibobus.liveroom.ui.widget;

import android.graphics.drawable.GradientDrawable;

/**
 * A GradientDrawable set up piece by piece, as the goods-name labels build theirs.
 */
public class GradientDrawableBuilder extends GradientDrawable {

    /** The drawable's intrinsic size in pixels. */
    public void applySize(int width, int height) {
        setSize(width, height);
    }
}
