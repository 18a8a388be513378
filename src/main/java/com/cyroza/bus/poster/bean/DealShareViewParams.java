/*
 * Mutable bundle of inputs handed to a share-view controller's bindParams: the inflated view, the
 * render data, the image downloader and several size configurations. Each controller reads only
 * the configuration it needs; for example, the activity view reads activityScaleConfig and the
 * bitmap view reads bitmapScaleConfig.
 */
package com.cyroza.bus.poster.bean;

import android.view.View;

import com.cyroza.bus.poster.shareview.preview.ActivityScaleConfig;
import com.cyroza.bus.poster.shareview.previewparams.BasePreviewSize;
import com.cyroza.bus.poster.shareview.previewscale.CouponScaleConfig;
import com.cyroza.bus.poster.shareview.config.layout.PreviewLayoutConfig;
import com.cyroza.bus.poster.shareview.config.preview.PreviewConfig;
import com.cyroza.bus.share.bean.RenderParamBean;
import com.cyroza.mcp.share.down.ImageDownLoader;

public class DealShareViewParams {
    //通用的viewParam
    public View view;
    public RenderParamBean renderParam;
    public BasePreviewSize bitmapScaleConfig;
    /**
     * Downloader used both to fetch images and to receive the qrCodeDownFail and serverBpDownFail
     * notices.
     */
    public ImageDownLoader iShareViewCallback;
    //可能会不同的viewParam
    public PreviewLayoutConfig puzzleGoodsScaleConfig;
    public CouponScaleConfig couponScaleConfig;
    public ActivityScaleConfig activityScaleConfig;
    public PreviewConfig goodsScaleConfig;

}
