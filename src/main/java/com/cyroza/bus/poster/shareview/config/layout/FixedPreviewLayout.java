/*
 * Computes preview element sizes for a layout with a chosen column count. applyLayout picks a
 * design height for that count and fits the 750-wide design to the screen. The getters then scale
 * the inherited column or banner widths by fixed design fractions and by scale. Column-width
 * fractions divide by the current designHeight, so their results change after each applyLayout
 * call, while banner-width fractions always divide by 750. Most other getters are constants times
 * scale.
 */
package com.cyroza.bus.poster.shareview.config.layout;

import android.content.Context;

public class FixedPreviewLayout extends PreviewLayoutConfig {
    /**
     * designHeight starts at the one-column value 781 and is replaced on each applyLayout call.
     */
    private final float designWidth = 750;
    private float designHeight = 781;
    private final float referenceHeight = 484;
    /**
     * Ratio of getBaseHeight() to 484, set in the constructor: 1 for this class and about 1.55 in
     * the 750-base subclass.
     */
    private float scale = 1;

    public FixedPreviewLayout(Context context) {
        // getBaseHeight dispatches to any override even during construction; the overrides return
        // constants, so no unset subclass state is read, and scale is ready before applyLayout
        // sizes anything.
        this.scale = getBaseHeight() / referenceHeight;
        // Starts in the one-column layout until a caller passes another count.
        applyLayout(context, 1);
    }

    public float getBaseHeight() {
        return 484;
    }

    @Override
    public void applyLayout(Context context, int column) {
        // Zero and negative counts are treated as one column, and counts above four reuse the
        // two-column height, so column 6 gives 1259.
        if (column <= 1) {
            designHeight = 781;
        }else if (column == 2) {
            designHeight = 1259;
        }else if (column == 3) {
            designHeight = 1020;
        }else if (column == 4) {
            designHeight = 939;
        } else {
            designHeight = 1259;
        }
        // For two columns the fitted ratio is 750/1259 ≈ 0.596, against 750/781 ≈ 0.960 for one
        // column.
        fitToScreen(context, designWidth / designHeight);
    }

    @Override
    public int getLogoWidth() {
        return (int) (getBannerWidth() * (484 / 750f) * scale);
    }

    @Override
    public int getQrCodeWidth() {
        return (int) (getBannerWidth() * (484 / 750f) * scale);
    }

    /**
     * Divides the height for the requested column count by the current designHeight, so asking for
     * the count last passed to applyLayout gives getColumnWidth()×scale. After applyLayout(ctx,
     * 3), getPageWidth(2) is columnWidth×1259/1020×scale, about 1.23 times larger.
     */
    @Override
    public int getPageWidth(int column) {
        float temp;
        if (column <= 1) {
            temp = getColumnWidth() * 781f / designHeight;
        }else if (column == 2) {
            temp = getColumnWidth() * 1259f / designHeight;
        }else if (column == 3) {
            temp = getColumnWidth() * 1020f / designHeight;
        }else if (column == 4) {
            temp = getColumnWidth() * 939f / designHeight;
        } else {
            temp = getColumnWidth() * 1259f / designHeight;
        }
        // Truncation happens after scaling: columnWidth 100 at scale 750/484 gives (int)154.96 =
        // 154.
        return (int) (temp * scale);
    }

    @Override
    public int getBottomHeight() {
        // Shrinks as designHeight grows: for columnWidth 400 at scale 1, 6/781 gives 3 but 6/1259
        // gives 1.
        return (int) (getColumnWidth() * (6 / designHeight) * scale);
    }

    @Override
    public int getPhotoWidth() {
        return (int) (getBannerWidth() * (472 / 750f) * scale);
    }

    @Override
    public int getTopMargin() {
        return (int) (getColumnWidth() * (6 / designHeight) * scale);
    }

    @Override
    public int getAvatarWidth() {
        return (int) (getBannerWidth() * (233 / 750f) * scale);
    }

    @Override
    public int getHeaderHeight() {
        return (int) (getBannerWidth() * (152 / 750f) * scale);
    }

    @Override
    public int getSpacingHeight() {
        return (int) (getColumnWidth() * (20 / designHeight) * scale);
    }

    /**
     * Constant-size getters like this ignore the column and banner widths and vary only with
     * scale; 13 becomes about 20.1 in the 750-base subclass.
     */
    @Override
    public float getDividerWidth() {
        return (13 * scale);
    }

    @Override
    public int getLineHeightSmall() {
        return (int) (getColumnWidth() * (18 / designHeight) * scale);
    }

    @Override
    public float getBorderWidth() {
        return (13 * scale);
    }

    @Override
    public float getGapHeight() {
        return (16 * scale);
    }

    @Override
    public int getCardWidth() {
        return (int) (getBannerWidth() * (8 / 750f) * scale);
    }

    @Override
    public float getTextBlockWidth() {
        return (1.41f * scale);
    }

    @Override
    public float getTextHeight() {
        return (7 * scale);
    }

    @Override
    public int getTitleFontSize() {
        return (int) (getBannerWidth() * (8 / 750f) * scale);
    }

    @Override
    public float getSubtitleHeight() {
        return 11 * scale;
    }

    @Override
    public float getBodyFontSize() {
        return (8 * scale);
    }

    @Override
    public int getPriceFontSize() {
        return (int) (getBannerWidth() * (8 / 750f) * scale);
    }

    @Override
    public float getIconWidth() {
        return (8 * scale);
    }

    @Override
    public float getLineSpacing() {
        return (7 * scale);
    }

    @Override
    public float getCaptionFontSize() {
        return (7 * scale);
    }

    @Override
    public float getSeparatorWidth() {
        return (1.56f * scale);
    }

    @Override
    public int getMaxTextLength() {
        // Truncation can make small fractions 0: at scale 1, any banner width under 188 gives 0.
        return (int) (getBannerWidth() * (4 / 750f) * scale);
    }

    @Override
    public float getMaxTitleLines() {
        return (7 * scale);
    }

    @Override
    public float getMaxLineCount() {
        return (6 * scale);
    }

    @Override
    public int getMaxColumnCount() {
        return (int) (34 * scale);
    }

    @Override
    public int getHeadingFontSize() {
        return (int) (26 * scale);
    }

    @Override
    public int getNoteFontSize() {
        return (int) (8 * scale);
    }

    @Override
    public int getTopInset() {
        return (int) (10 * scale);
    }

    @Override
    public int getSmallFontSize() {
        return (int) (getColumnWidth() * (8 / designHeight) * scale);
    }

    @Override
    public int getLetterSpacing() {
        return (int) (getBannerWidth() * (110 / 750f) * scale);
    }

    @Override
    public float getCodeFontSize() {
        return (8 * scale);
    }

    @Override
    public int getRowSpacing() {
        return (int) (getBannerWidth() * (135 / 750f) * scale);
    }

    @Override
    public int getBorderInset() {
        return (int) (getColumnWidth() * (46 / designHeight) * scale);
    }

    @Override
    public float getIconFontSize() {
        return (10 * scale);
    }

    @Override
    public int getCaptionSize() {
        return (int) (getColumnWidth() * (25 / designHeight) * scale);
    }

    /**
     * Fixed at -1, whatever the scale or column count.
     */
    @Override
    public int getNoPreview() {
        return -1;
    }
}
