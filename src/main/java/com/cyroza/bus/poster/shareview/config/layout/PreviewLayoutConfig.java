/*
 * Stores a screen-fitted width and height and maps each named part of the goods poster (picture
 * sizes, margins, text sizes, corner radii) onto one of the abstract design getters a subclass
 * implements. Callers read the named getters, and each one just forwards, so the subclass's
 * numbers alone decide the layout. updateImageCount hands the picture count to applyLayout.
 * getChildHeight passes a count straight through to getPageWidth. Width and height are plain float
 * fields, so both read 0 until fitToScreen has run.
 */
package com.cyroza.bus.poster.shareview.config.layout;

import android.content.Context;

import com.cyroza.bus.share.utils.ShareUtils;

/**
 * Sizes of the goods puzzle poster, whose height follows the number of pictures. Subclasses fit
 * the design to the screen in applyLayout; the poster's parts take their sizes from the design
 * sizes below.
 */
public abstract class PreviewLayoutConfig {

    /**
     * Kept as float so the fitted size keeps its fraction until an int getter truncates it.
     */
    private float width;
    private float height;

    /** The largest size of the given aspect ratio that fits on the screen. */
    protected void fitToScreen(Context context, float aspectRatio) {
        // size[0] is taken as the width and size[1] as the height, so the array must hold at least
        // two values.
        float[] size = ShareUtils.fitToScreen(context, aspectRatio);
        width = size[0];
        height = size[1];
    }

    public int getWidth() {
        // The cast truncates toward zero, e.g. a fitted width of 1079.6 gives 1079.
        return (int) width;
    }

    public int getHeight() {
        return (int) height;
    }

    /** The width the design's horizontal sizes are fractions of. */
    public float getBannerWidth() {
        // Returns the untruncated value, e.g. 1079.6 where getWidth gives 1079.
        return width;
    }

    /** The height the design's vertical sizes are fractions of. */
    public float getColumnWidth() {
        // Like getBannerWidth, the value is returned without truncation.
        return height;
    }

    /**
     * When reached through updateImageCount, column carries the picture count.
     */
    public abstract void applyLayout(Context context, int column);

    public abstract int getLogoWidth();

    public abstract int getQrCodeWidth();

    /**
     * Takes the count that getChildHeight receives, so a subclass can make the page size depend on
     * how many pictures there are.
     */
    public abstract int getPageWidth(int column);

    public abstract int getBottomHeight();

    public abstract int getPhotoWidth();

    public abstract int getTopMargin();

    public abstract int getAvatarWidth();

    public abstract int getHeaderHeight();

    public abstract int getSpacingHeight();

    public abstract float getDividerWidth();

    public abstract int getLineHeightSmall();

    public abstract float getBorderWidth();

    public abstract float getGapHeight();

    public abstract int getCardWidth();

    public abstract float getTextBlockWidth();

    public abstract float getTextHeight();

    public abstract int getTitleFontSize();

    public abstract float getSubtitleHeight();

    public abstract float getBodyFontSize();

    public abstract int getPriceFontSize();

    public abstract float getIconWidth();

    public abstract float getLineSpacing();

    public abstract float getCaptionFontSize();

    public abstract float getSeparatorWidth();

    public abstract int getMaxTextLength();

    public abstract float getMaxTitleLines();

    public abstract float getMaxLineCount();

    public abstract int getMaxColumnCount();

    public abstract int getHeadingFontSize();

    public abstract int getNoteFontSize();

    public abstract int getTopInset();

    public abstract int getSmallFontSize();

    public abstract int getLetterSpacing();

    public abstract float getCodeFontSize();

    public abstract int getRowSpacing();

    public abstract int getBorderInset();

    public abstract float getIconFontSize();

    public abstract int getCaptionSize();

    public abstract int getNoPreview();

    /** Refits the poster for count pictures. */
    public void updateImageCount(Context context, int count) {
        // Nothing else is reset here; width and height change only if applyLayout calls
        // fitToScreen.
        applyLayout(context, count);
    }

    public int getChildHeight(int count) {
        // Forwards the count unchanged, e.g. getChildHeight(3) returns whatever getPageWidth(3)
        // gives.
        return getPageWidth(count);
    }

    public int getChildWidth() {
        // From here on, each getter forwards to one abstract design getter. To resize a part,
        // change the subclass's implementation of the getter it returns, not this method.
        return getLogoWidth();
    }

    public int getQrCodeSize() {
        return getQrCodeWidth();
    }

    public int getImageSize() {
        return getPhotoWidth();
    }

    public int getThreeImageSize() {
        return getAvatarWidth();
    }

    public int getFourImageSize() {
        return getHeaderHeight();
    }

    public int getFiveImageSize() {
        return getRowSpacing();
    }

    public int getStoreLogoWidth() {
        return getLetterSpacing();
    }

    public int getStoreLogoHeight() {
        return getBorderInset();
    }

    public int getImageGap() {
        return getCardWidth();
    }

    public int getGoodsNameTopMargin() {
        return getTopMargin();
    }

    public int getPricesTopMargin() {
        return getLineHeightSmall();
    }

    public int getQrCodeLayoutTopMargin() {
        return getSpacingHeight();
    }

    public int getCouponTopMargin() {
        return getSmallFontSize();
    }

    public int getImageTopMargin() {
        return getCaptionSize();
    }

    public int getBottomSpaceHeight() {
        return getBottomHeight();
    }

    public int getTrueChoiceLeftMargin() {
        return getTitleFontSize();
    }

    public int getGrayPriceLeftMargin() {
        return getPriceFontSize();
    }

    public int getPriceDescLeftMargin() {
        return getMaxTextLength();
    }

    public int getGomeVipPriceLeftMargin() {
        return getTopInset();
    }

    /**
     * Text sizes are returned as float; the ones forwarded from int getters, such as getPriceSize,
     * are widened to float.
     */
    public float getGoodsNameSize() {
        return getGapHeight();
    }

    public float getPriceTypeSize() {
        return getDividerWidth();
    }

    public float getPriceSize() {
        return getHeadingFontSize();
    }

    public float getTrueChoiceTextSize() {
        return getBodyFontSize();
    }

    public float getGrayPriceSize() {
        return getBorderWidth();
    }

    public float getPriceDescSize() {
        return getSubtitleHeight();
    }

    public float getEndTimeSize() {
        return getTextHeight();
    }

    public float getGroupMembersSize() {
        return getLineSpacing();
    }

    public float getGomeVipPriceSize() {
        return getIconFontSize();
    }

    public float getCouponTextSize() {
        return getCaptionFontSize();
    }

    public float getQrTipSize() {
        return getMaxTitleLines();
    }

    public float getStoreNameSize() {
        return getIconWidth();
    }

    public float getVipTagTextSize() {
        return getCodeFontSize();
    }

    public float getCoupon2ValueSize() {
        return getMaxLineCount();
    }

    public float getTrueChoiceCornerRadius() {
        return getTextBlockWidth();
    }

    public float getVipTagCornerRadius() {
        return getSeparatorWidth();
    }

    public int getCoupon2NameWidth() {
        // This and getCoupon2NameHeight stay int, like the design getters they forward to.
        return getMaxColumnCount();
    }

    public int getCoupon2NameHeight() {
        return getNoteFontSize();
    }
}
