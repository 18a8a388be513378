/*
 * Sizes a preview against a 750×1334 design. The constructor fits that ratio to the screen, then
 * each getter scales getWidth or getHeight by a design fraction and by scale2, the ratio of base
 * width to 578. Width-based sizes use 1125 as the design width, and height-based ones use
 * designHeight. Font sizes are fixed points times scale2, most of them also times the screen-fit
 * scale. The subclasses change only getBaseWidth.
 */
package com.cyroza.bus.poster.shareview.config.preview;

import android.content.Context;

public class MiddlePreviewConfig extends PreviewConfig {
    /**
     * designWidth and designHeight fix the 750/1334 ratio passed to fitToScreen, and designHeight
     * is also the denominator of every height fraction.
     */
    private final float designWidth = 750;
    private float designHeight = 1334;
    private final float referenceWidth = 578;
    /**
     * Stays 1 until the constructor sets it to getBaseWidth()/578, which is also 1 for this class.
     */
    private float scale2 = 1;

    public MiddlePreviewConfig(Context context) {
        // getBaseWidth dispatches to the subclass override here; the overrides return constants,
        // so no unset subclass field is read.
        this.scale2 = getBaseWidth() / referenceWidth;//根据实际视图不同做调整
        fitToScreen(context, designWidth / designHeight);
    }

    @Override
    public int getLogoWidth() {
        // Width fractions use 1125, so a fitted width of 1080 with scale2 1 gives
        // (int)(1080×867/1125) = 832.
        return (int) (getWidth() * (867 / 1125f) * scale2);
    }

    @Override
    public int getImageHeight() {
        // designHeight is a float, so 776/designHeight is not integer division; for height 1920,
        // (int)(1920×776/1334) = 1116.
        return (int) (getHeight() * (776 / designHeight) * scale2);
    }

    @Override
    public int getQrCodeWidth() {
        return (int) (getWidth() * (867 / 1125f) * scale2);
    }

    @Override
    public int getBottomHeight() {
        return (int) (getHeight() * (766 / designHeight) * scale2);
    }

    @Override
    public int getPhotoWidth() {
        return (int) (getWidth() * (555 / 1125f) * scale2);
    }

    @Override
    public int getTopMargin() {
        return (int) (getHeight() * (10 / designHeight) * scale2);
    }

    @Override
    public int getAvatarWidth() {
        return (int) (getWidth() * (414 / 1125f) * scale2);
    }

    @Override
    public int getHeaderHeight() {
        return (int) (getHeight() * (56 / designHeight) * scale2);
    }

    @Override
    public int getPaddingWidth() {
        return (int) (getWidth() * (7.5f / 1125) * scale2);
    }

    @Override
    public int getSpacingHeight() {
        return (int) (getHeight() * (36 / designHeight) * scale2);
    }

    @Override
    public int getDividerWidth() {
        return (int) (getWidth() * (15f / 1125) * scale2);
    }

    @Override
    public int getLineHeightSmall() {
        return (int) (getHeight() * (10 / designHeight) * scale2);
    }

    @Override
    public int getBorderWidth() {
        return (int) (getWidth() * (9f / 1125f) * scale2);
    }

    @Override
    public int getGapHeight() {
        return (int) (getHeight() * (6 / designHeight) * scale2);
    }

    @Override
    public int getCardWidth() {
        return (int) (getWidth() * (555 / 1125f) * scale2);
    }

    @Override
    public int getTextBlockWidth() {
        return (int) (getWidth() * (273 / 1125f) * scale2);
    }

    @Override
    public int getTextHeight() {
        return (int) (getHeight() * (13 / designHeight) * scale2);
    }

    @Override
    public float getTitleFontSize() {
        // Font sizes are point constants, not fractions of the view, and also take the screen-fit
        // scale: 13×1×1.10 ≈ 14.3 for this class on a 1080×2340 screen.
        return 13 * scale2 * scale;
    }

    @Override
    public int getSubtitleHeight() {
        return (int) (getHeight() * (8.4f / designHeight) * scale2);
    }

    @Override
    public float getBodyFontSize() {
        // This getter, like getLineSpacing, getLetterSpacing and getRowSpacing, scales only with
        // scale2 and ignores the screen-fit scale.
        return 13 * scale2;
    }

    @Override
    public float getPriceFontSize() {
        return 20 * scale2 * scale;
    }

    @Override
    public int getIconWidth() {
        return (int) (getWidth() * (12f / 1125) * scale2);
    }

    @Override
    public float getLineSpacing() {
        return 1.72f * scale2;
    }

    @Override
    public float getCaptionFontSize() {
        return 7 * scale2 * scale;
    }

    @Override
    public int getSeparatorWidth() {
        return (int) (getWidth() * (12f / 1125) * scale2);
    }

    @Override
    public float getHeadingFontSize() {
        return 13 * scale2 * scale;
    }

    @Override
    public float getNoteFontSize() {
        return 8 * scale2 * scale;
    }

    @Override
    public int getTopInset() {
        return (int) (getWidth() * (13.5f / 1125f) * scale2);
    }

    @Override
    public float getSmallFontSize() {
        return 9 * scale2 * scale;
    }

    @Override
    public float getLetterSpacing() {
        return 8 * scale2;
    }

    @Override
    public float getCodeFontSize() {
        return 8.5f * scale2 * scale;
    }

    @Override
    public float getRowSpacing() {
        return 1.88f * scale2;
    }

    @Override
    public int getBorderInset() {
        // Multiplies the fraction by scale2 before applying the width; for width 1080 and scale2
        // 1, (int)(1080×6/1125) = 5.
        return (int) (getWidth() * (scale2 * (6f / 1125f)));
    }

    @Override
    public float getIconFontSize() {
        return 8.5f * scale2 * scale;
    }

    @Override
    public float getCaptionSize() {
        return 7f * scale2 * scale;
    }

    @Override
    public int getColumnWidth() {
        // Derived from getHeight: (int)(1920×5/1334) = 7 with scale2 1.
        return (int) (getHeight() * (5 / designHeight) * scale2);
    }

    @Override
    public int getBannerWidth() {
        return (int) (getWidth() * (208.5f / 1125f) * scale2);
    }

    @Override
    public float getBadgeFontSize() {
        return 9 * scale2 * scale;
    }

    @Override
    public int getBannerHeight() {
        return (int) (getWidth() * (202.5f / 1125f) * scale2);
    }

    @Override
    public int getTagWidth() {
        return (int) (getHeight() * (46 / designHeight) * scale2);
    }

    @Override
    public float getHintFontSize() {
        // 10 points times both scale factors, computed in float.
        return 1f * 10 * scale2 * scale;
    }

    @Override
    public int getDividerHeight() {
        return (int) (getHeight() * (25 / designHeight) * scale2);
    }

    /**
     * The count limits are fixed and ignore both scale factors, so they match for every subclass
     * and screen.
     */
    @Override
    public int getMaxTitleLines() {
        return 30;
    }

    @Override
    public int getMaxLineCount() {
        return 8;
    }

    @Override
    public int getMaxColumnCount() {
        return 12;
    }

    /**
     * Subclasses override this; 578 equals the reference width, so scale2 is 1 here.
     */
    public float getBaseWidth() {
        return 578;
    }

    @Override
    public int getMaxTextLength() {
        return 40;
    }
}
