/*
 * Holds the preview sizes for the large background layout. The base width and height are fixed
 * once in the constructor from the context and a width-to-height ratio of 0.7560484. The image,
 * share and banner widths use the full base width. The other sizes are fixed fractions of the base
 * size, and the text size is a constant 19.
 */
package com.cyroza.bus.poster.shareview.preview;

import android.content.Context;

/**
 * <br/>@Description:背景大图预览配置
 * <br/>
 */

public class BackgroundPreviewSize extends ActivityScaleConfig {
    /**
     * Field initializers run after super(context) returns, so this value is already set when
     * computeSize reads it in the constructor.
     */
    private float ratio = 0.7560484F;

    public BackgroundPreviewSize(Context context) {
        super(context);
        computeSize(context, ratio);
    }

    @Override
    public int getImageWidth() {
        return (int) getWidth();
    }

    @Override
    public int getImageHeight() {
        return (int) getHeight();
    }

    @Override
    public int getShareWidth() {
        return (int) getWidth();
    }

    @Override
    public int getShareHeight() {
        return (int) getHeight();
    }

    @Override
    public int getBannerWidth() {

        return (int) getWidth();
    }

    @Override
    public int getBannerHeight() {
        // The cast truncates. For example, a height of 1334 gives 1334 × 0.579 = 772.386, which
        // becomes 772.
        return (int) (getHeight() * 0.579);
    }

    @Override
    public int getAvatarSize() {
        return (int) (getWidth() * 0.841);
    }

    @Override
    public int getBorderWidth() {
        return (int) (getHeight() * 0.032);
    }

    @Override
    public int getMarginLeft() {
        return (int) (getWidth() * 0.157);
    }

    @Override
    public int getPaddingTop() {
        return (int) (getHeight() * 0.0391);
    }

    @Override
    public int getSpacing() {
        return (int) (getWidth() * 0.011);
    }

    @Override
    public float getTextSize() {
        return 19;
    }
}
