package com.cyroza.bus.poster.shareview.preview;

import android.content.Context;

import com.cyroza.bus.share.utils.ShareUtils;

/**
 * Sizes of the activity poster. Subclasses give the design's aspect ratio to computeSize in their
 * constructor; width and height are 0 until then.
 */
public abstract class ActivityScaleConfig {

    private float width;
    private float height;

    public ActivityScaleConfig(Context context) {
    }

    /** The largest size of the given aspect ratio that fits on the screen. */
    protected void computeSize(Context context, float aspectRatio) {
        float[] size = ShareUtils.fitToScreen(context, aspectRatio);
        width = size[0];
        height = size[1];
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public abstract int getImageWidth();

    public abstract int getImageHeight();

    public abstract int getShareWidth();

    public abstract int getShareHeight();

    public abstract int getBannerWidth();

    public abstract int getBannerHeight();

    public abstract int getAvatarSize();

    public abstract int getBorderWidth();

    public abstract int getMarginLeft();

    public abstract int getPaddingTop();

    public abstract int getSpacing();

    public abstract float getTextSize();

    /** The whole poster. */
    public int getRootWidth() {
        return (int) width;
    }

    public int getRootHeight() {
        return (int) height;
    }

    /** The card inside the poster. */
    public int getChildWidth() {
        return getShareWidth();
    }

    public int getChildHeight() {
        return getShareHeight();
    }

    public int getLiveIconSize() {
        return getBannerHeight() / 4;
    }

    public int getDescTopMargin() {
        return getPaddingTop();
    }

    public int getDescWidth() {
        return getImageWidth();
    }

    public int getLiveTagTopMargin() {
        return getPaddingTop();
    }

    public int getLiveTagRightMargin() {
        return getSpacing();
    }
}
