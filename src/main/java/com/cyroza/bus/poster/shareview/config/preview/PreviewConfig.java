/*
 * Base for preview configs. fitToScreen fits a design aspect ratio into the device screen and
 * stores the pixel width and height along with a scale factor, and subclasses derive every element
 * size from getWidth, getHeight and scale. Subclass constructors must call fitToScreen before any
 * getter is used. Until then width and height stay 0 and scale stays 1, so all derived sizes come
 * out as 0 or unscaled.
 */
package com.cyroza.bus.poster.shareview.config.preview;

import android.content.Context;
import com.cyroza.bus.share.utils.ShareUtils;

public abstract class PreviewConfig {
    private float width;
    private float height;
    /**
     * Public and read by the font-size getters of subclasses; fitToScreen sets it from the
     * difference between the design and screen ratios.
     */
    public float scale = 1;

    void fitToScreen(Context context, float aspectRatio) {
        int screenWidth = ShareUtils.getScreenWidth(context);
        int screenHeight = ShareUtils.getScreenHeight(context);
        // Goes above 1 when the screen ratio is narrower than the design ratio and below 1 when it
        // is wider; ratio 0.562 on a 1080×2340 screen (0.462) gives about 1.10.
        this.scale = aspectRatio - screenWidth * 1f / screenHeight + 1;
        //终端屏幕宽高如果满足铺满宽度  按照满屏宽度调整倍数
        if (screenWidth / aspectRatio <= screenHeight) {
            width = screenWidth;
            height = screenWidth / aspectRatio;
        }
        //否则  按照满屏高度调整倍数
        else {
            // Ratio 0.562 on a 1080×1800 screen gives scale ≈ 0.962, height (int)(1800×0.962) =
            // 1731 and width ≈ 973, computed from the already-truncated height.
            width = (int) (screenHeight * scale) * aspectRatio;
            height = (int) (screenHeight * scale);
        }
    }

    public int getHeight() {
        return (int) this.height;
    }

    public int getWidth() {
        return (int) this.width;
    }

    public abstract int getLogoWidth();

    public abstract int getImageHeight();

    public abstract int getQrCodeWidth();

    public abstract int getBottomHeight();

    public abstract int getPhotoWidth();

    public abstract int getTopMargin();

    public abstract int getAvatarWidth();

    public abstract int getHeaderHeight();

    public abstract int getPaddingWidth();

    public abstract int getSpacingHeight();

    public abstract int getDividerWidth();

    public abstract int getLineHeightSmall();

    public abstract int getBorderWidth();

    public abstract int getGapHeight();

    public abstract int getCardWidth();

    public abstract int getTextBlockWidth();

    public abstract int getTextHeight();

    public abstract float getTitleFontSize();

    public abstract int getSubtitleHeight();

    public abstract float getBodyFontSize();

    public abstract float getPriceFontSize();

    public abstract int getIconWidth();

    public abstract float getLineSpacing();

    public abstract float getCaptionFontSize();

    public abstract int getSeparatorWidth();

    public abstract int getMaxTitleLines();

    public abstract int getMaxLineCount();

    public abstract int getMaxColumnCount();

    public abstract float getHeadingFontSize();

    public abstract float getNoteFontSize();

    public abstract int getTopInset();

    public abstract int getMaxTextLength();

    public abstract float getSmallFontSize();

    public abstract float getLetterSpacing();

    public abstract float getCodeFontSize();

    public abstract float getRowSpacing();

    public abstract int getBorderInset();

    public abstract float getIconFontSize();

    public abstract float getCaptionSize();

    public abstract int getColumnWidth();

    public abstract int getBannerWidth();

    public abstract float getBadgeFontSize();

    public abstract int getBannerHeight();

    public abstract int getTagWidth();

    public abstract float getHintFontSize();

    public abstract int getDividerHeight();
}
