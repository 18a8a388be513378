/*
 * Holds the preview sizes for the middle layout. Base dimensions come from computeSize with a
 * ratio of 0.56179774. The image, share and banner widths are each 0.771 of the base width. The
 * heights, avatar and border scale with the base height, while the margin and spacing scale with
 * the base width.
 */
package com.cyroza.bus.poster.shareview.preview;

import android.content.Context;

/**
 * <br/>@Description:中图预览尺寸配置
 * <br/>
 */

public class MiddlePreviewSize extends ActivityScaleConfig {
    private float ratio = 0.56179774F;
    public MiddlePreviewSize(Context context) {
        super(context);
        computeSize(context, ratio);
    }

    @Override
    public int getImageWidth() {
        // For example, a base width of 1000 gives (int)(1000 × 0.771) = 771. The share and banner
        // widths return the same value.
        return (int) (getWidth() * 0.771);
    }

    @Override
    public int getImageHeight() {
        return (int) (getHeight() * 0.558);
    }

    @Override
    public int getShareWidth() {
        return (int) (getWidth() * 0.771);
    }

    @Override
    public int getShareHeight() {
        return (int) (getHeight() * 0.558);
    }

    @Override
    public int getBannerWidth() {
        return (int) (getWidth() * 0.771);
    }

    @Override
    public int getBannerHeight() {
        return (int) (getHeight() * 0.342);
    }

    @Override
    public int getAvatarSize() {
        // The avatar uses 0.7 of the height, not of the width. So on the same base its size tracks
        // the vertical fit instead.
        return (int) (getHeight() * 0.7);
    }

    @Override
    public int getBorderWidth() {
        return (int) (getHeight() * 0.018);
    }

    @Override
    public int getMarginLeft() {
        return (int) (getWidth() * 0.12);
    }

    @Override
    public int getPaddingTop() {
        return (int) (getHeight() * 0.022);
    }

    @Override
    public int getSpacing() {
        return (int) (getWidth() * 0.011);
    }

    @Override
    public float getTextSize() {
        return 15;
    }
}
