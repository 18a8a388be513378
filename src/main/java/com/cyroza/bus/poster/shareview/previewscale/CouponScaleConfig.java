package com.cyroza.bus.poster.shareview.previewscale;

import android.content.Context;

import com.cyroza.bus.share.utils.ShareUtils;

/**
 * Sizes of the coupon poster. Subclasses give the design's aspect ratio to computeSize in their
 * constructor; width and height are 0 until then. The coupon's parts take their sizes from the
 * design sizes below.
 */
public abstract class CouponScaleConfig {

    private float width;
    private float height;
    /** Text scales by this factor: 1 where the screen has the design's ratio, below 1 where it is wider (as PreviewConfig). */
    protected float sizeScale = 1;

    /** The largest size of the given aspect ratio that fits on the screen. */
    protected void computeSize(Context context, float aspectRatio) {
        sizeScale = aspectRatio - ShareUtils.getScreenWidth(context) * 1f / ShareUtils.getScreenHeight(context) + 1;
        float[] size = ShareUtils.fitToScreen(context, aspectRatio);
        width = size[0];
        height = size[1];
    }

    public int getWidth() {
        return (int) width;
    }

    public int getHeight() {
        return (int) height;
    }

    public abstract int getCardWidth();

    public abstract int getCardHeight();

    public abstract int getThumbWidth();

    public abstract int getThumbHeight();

    public abstract float getTitleTextSize();

    public abstract float getSubtitleTextSize();

    public abstract float getAvatarSize();

    public abstract float getPaddingSmall();

    public abstract float getPaddingMedium();

    public abstract float getPaddingLarge();

    public abstract int getLineSpacing();

    public abstract int getMarginTop();

    public abstract int getMarginBottom();

    public abstract int getMarginStart();

    public abstract int getStrokeWidth();

    public abstract int getIconSize();

    public abstract float getHintTextSize();

    public abstract float getTagTextSize();

    public abstract int getGapSize();

    public int getContentWidth() {
        return getCardWidth();
    }

    public int getContentHeight() {
        return getCardHeight();
    }

    public float getThresholdTextSize() {
        return getTitleTextSize();
    }

    public int getThresholdTopMargin() {
        return getMarginTop();
    }

    public int getFaceValueTopMargin() {
        return getGapSize();
    }

    public float getFaceValueTextSize() {
        return getAvatarSize();
    }

    public float getGetTimeTextSize() {
        return getHintTextSize();
    }

    public int getGetTimeTopMargin() {
        return getLineSpacing();
    }

    public float getUnitTextSize() {
        return getPaddingLarge();
    }

    public float getValidTitleTextSize() {
        return getSubtitleTextSize();
    }

    public int getValidTitleTopMargin() {
        return getMarginBottom();
    }

    public int getUnitLeftMargin() {
        return getStrokeWidth();
    }

    public int getQrCodeSize() {
        return getIconSize();
    }

    public float getQrCodeTipTextSize() {
        return getPaddingMedium();
    }

    public float getStoreNameTextSize() {
        return getPaddingSmall();
    }

    public int getBottomMargin() {
        return getMarginStart();
    }
}
