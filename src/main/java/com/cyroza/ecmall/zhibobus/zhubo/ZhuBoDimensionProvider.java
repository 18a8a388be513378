/*
 * Supplies int colours and resource ids, each resolved from a passed Context. An implementation
 * therefore chooses the gradient colours, button images and empty-state images, and this package
 * holds none of them.
 */
package com.cyroza.ecmall.zhibobus.zhubo;

import android.content.Context;

/**
 *
 * 提供各种尺寸
 */
public interface ZhuBoDimensionProvider {
    /**
     * Every colour and resource is resolved against the given Context.
     */
    int getGradientEndColor(Context context);
    int getGradientStartColor(Context context);
    int getFollowButtonRes(Context context);
    int getGoodsArrowRes(Context context);
    int getMoreNoDataRes(Context context);
    int getHomeNoDataRes(Context context);
    int getLoadErrorRes(Context context);
    int getLoadErrorButtonRes(Context context);
    int getNoNetRes(Context context);
    int getNoNetButtonRes(Context context);
    int getPriceTagBgRes(Context context);
    int getUnreadIconRes(Context context);
}
