/*
 * Sizes preview elements on a 750×1334 design canvas fitted to the device. The constructor sets
 * scale to the design DPI divided by 578 and then fits the box. Text sizes and paddings are fixed
 * design values multiplied by scale and sizeScale. Spacing, margins, stroke, icon and gap are
 * fractions of the fitted box, also multiplied by scale. Subclasses only change the design DPI.
 */
package com.cyroza.bus.poster.shareview.previewscale;

import android.content.Context;

/**
 * <br/>@Description:中图预览尺寸配置
 * <br/>
 */

public class ScaledPreviewSize extends CouponScaleConfig {
    private final float designWidth = 750f;
    private float designHeight = 1334f;
    private final float baseDpi = 578;

    /**
     * The initializer runs before the constructor body, which then overwrites this value.
     */
    private float scale = 1f;
    public ScaledPreviewSize(Context context) {
        //根据预览基准值计算缩放比例
        scale = getDesignDpi() / baseDpi;
        // 750 / 1334 ≈ 0.5622 is the width-to-height ratio passed for fitting.
        computeSize(context, designWidth / designHeight);
    }

    @Override
    public int getCardWidth() {
        return (int) (getWidth() * 0.771);
    }

    @Override
    public int getCardHeight() {
        return (int) (getHeight() * 0.528);
    }

    @Override
    public int getThumbWidth() {
        return (int) (getWidth() * 0.771);
    }

    @Override
    public int getThumbHeight() {
        return (int) (getHeight() * 0.528);
    }

    @Override
    public float getTitleTextSize() {
        return 16 * scale * sizeScale;
    }

    @Override
    public float getSubtitleTextSize() {
        return 14 * scale * sizeScale;
    }

    @Override
    public float getAvatarSize() {
        return 35 * scale * sizeScale;
    }

    @Override
    public float getPaddingSmall() {
        return 8 * scale * sizeScale;
    }

    @Override
    public float getPaddingMedium() {
        return 10 * scale * sizeScale;
    }

    @Override
    public float getPaddingLarge() {
        return 18 * scale * sizeScale;
    }

    @Override
    public int getLineSpacing() {
        float originalSpacing = 60f;
        // The 60-unit design spacing is scaled to the fitted height. A height of 1334 at scale 1
        // gives 60, and the wide variant gives 60 × 1.2976 ≈ 77.85, which becomes 77.
        return (int) (getHeight() * (originalSpacing / designHeight) * scale);
    }

    @Override
    public int getMarginTop() {
        float originalMargin = 1f;
        // One design unit of height truncates to 0 whenever height × scale is below 1334. For
        // example, the narrow variant at height 1334 gives 0.83, which becomes 0.
        return (int) (getHeight() *  (originalMargin / designHeight) * scale);
    }

    @Override
    public int getMarginBottom() {
        float originalMargin = 1f;
        return (int) (getHeight() *  (originalMargin/ designHeight) * scale);
    }

    @Override
    public int getMarginStart() {
        float originalMargin = 1f;
        // This start margin is derived from the height, like the top and bottom margins.
        return (int) (getHeight() *  (originalMargin/ designHeight) * scale);
    }

    @Override
    public int getStrokeWidth() {
        // 默认：8/750 = 0.010667
        float scaleRatio = 8f / 750f;
        // At a fitted width of 750 and scale 1 this gives 8.
        return (int) (getWidth() * scaleRatio * scale);
    }
    @Override
    public int getIconSize() {
        // 默认：139/750 = 0.185333
        float scaleRatio = 139f / 750f;
        // At a fitted width of 750 and scale 1 this gives 139.
        return (int) (getWidth() * scaleRatio * scale);
    }

    @Override
    public float getHintTextSize() {
        return 9 * scale * sizeScale;
    }

    @Override
    public float getTagTextSize() {
        return 10 * scale * sizeScale;
    }

    @Override
    public int getGapSize() {
        // 默认：25/1334
        float scaleRatio = 25f / designHeight;
        // At a fitted height of 1334 and scale 1 this gives 25.
        return (int) (getHeight() * scaleRatio * scale);
    }

    /**
     * Subclasses override this to change scale. It returns the 578 base, so the base class keeps a
     * scale of 1.
     */
    public float getDesignDpi() {
        return baseDpi;
    }
}
