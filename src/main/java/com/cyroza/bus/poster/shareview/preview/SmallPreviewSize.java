/*
 * Holds the preview sizes for the small layout. Base dimensions come from computeSize with a ratio
 * of 0.5622189. The image and share boxes are 0.64 of the base width by 0.478 of the base height.
 * The other values are smaller fixed fractions, and the text size is 12.
 */
package com.cyroza.bus.poster.shareview.preview;

import android.content.Context;

/**
 * <br/>@Description:小图预览尺寸配置
 * <br/>
 */

public class SmallPreviewSize extends ActivityScaleConfig {
    private float ratio = 0.5622189F;

    public SmallPreviewSize(Context context) {
        super(context);
        computeSize(context, ratio);
    }

    @Override
    public int getImageWidth() {
        return (int) (getWidth() * 0.64);
    }

    @Override
    public int getImageHeight() {
        return (int) (getHeight() * 0.478);
    }

    @Override
    public int getShareWidth() {
        return (int) (getWidth() * 0.64);
    }

    @Override
    public int getShareHeight() {
        return (int) (getHeight() * 0.478);
    }

    @Override
    public int getBannerWidth() {

        // The banner width is taken from the base height (0.368), not from the width. A base
        // height of 1000 gives 368 whatever the width is.
        return (int) (getHeight() * 0.368);
    }

    @Override
    public int getBannerHeight() {
        return (int) (getHeight() * 0.276);
    }

    @Override
    public int getAvatarSize() {
        return (int) (getWidth() * 0.581);
    }

    @Override
    public int getBorderWidth() {
        return (int) (getHeight() * 0.015);
    }

    @Override
    public int getMarginLeft() {
        // For example, a base width of 640 gives (int)(640 × 0.10) = 64.
        return (int) (getWidth() * 0.10);
    }

    @Override
    public int getPaddingTop() {
        return (int) (getHeight() * 0.019);
    }

    @Override
    public int getSpacing() {
        return (int) (getWidth() * 0.009);
    }

    @Override
    public float getTextSize() {
        return 12;
    }
}
