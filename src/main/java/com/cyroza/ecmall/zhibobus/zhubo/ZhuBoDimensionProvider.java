package com.cyroza.ecmall.zhibobus.zhubo;

import android.content.Context;

/**
 *
 * 提供各种尺寸
 */

public interface ZhuBoDimensionProvider {

    /**
     * Every size is resolved against the given Context; the unit is left to each implementation.
     */
    int getBannerHeight(Context context);

    int getHeaderHeight(Context context);

    int getFooterHeight(Context context);

    int getGoodsItemWidth(Context context);

    int getGoodsItemHeight(Context context);

    int getPadding(Context context);

    int getMargin(Context context);

    int getIconSize(Context context);

    int getTextSize(Context context);

    int getCornerRadius(Context context);

    int getStrokeWidth(Context context);

    int getSpacing(Context context);



}
