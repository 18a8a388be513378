/*
 * Maps a page type string to a layout resource and a ShareViewDealBase subclass, and maps the
 * scale type to that page's config factory. createDealView inflates the layout, stores it in
 * params.view, lets createDealBase pick the class and put its config into params, then calls
 * bindParams. showDealView then either stores a bitmap callback or, for the server bitmap type,
 * calls generateBitmap right away. An unknown page type gives a null view and a null deal object.
 */
package com.cyroza.bus.poster.shareview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.cyroza.bus.poster.callback.BitmapCallback;
import com.cyroza.bus.poster.bean.DealShareViewParams;
import com.cyroza.bus.poster.shareview.preview.PreviewSizeFactory;
import com.cyroza.bus.poster.shareview.previewparams.PreviewParamsFactory;
import com.cyroza.bus.poster.shareview.previewscale.PreviewScaleFactory;
import com.cyroza.bus.poster.shareview.config.preview.PreviewConfigFactory;
import com.cyroza.bus.poster.shareview.config.layout.PreviewLayoutFactory;
import com.cyroza.bus.poster.widgets.RoundShadowLayout;
import com.cyroza.ecmall.business.sharebus.R;

/**
 * 自定义View工厂
 */

public class ShareViewFactory {
    public static ShareViewDealBase createDealView(Context context, String pageType, String scaleType, DealShareViewParams params) {
        View rootView = inflateLayout(pageType, context);
        // Only the puzzle layout in the background preview config gets a zero shadow radius, and
        // only when its root is a RoundShadowLayout.
        if ("sharelayout_goods_puzzle".equals(pageType) && "backgroud_preview_config".equals(scaleType)) {
            if (rootView instanceof RoundShadowLayout) {
                ((RoundShadowLayout) rootView).setShadowRadius(0.0f);
            }
        }
        // params.view must be set before bindParams, because bindParams takes its root view from
        // params.view.
        params.view = rootView;
        // createDealBase writes the page's config into params, so it has to run before bindParams
        // reads it.
        ShareViewDealBase shareViewDealBase = createDealBase(context, pageType, scaleType, params);
        if (shareViewDealBase != null) {
            shareViewDealBase.bindParams(params);
            // rootView is assigned only after bindParams returns, so code that runs inside
            // bindParams sees this field unset.
            shareViewDealBase.rootView = rootView;
        }
        return shareViewDealBase;
    }

    /**
     * Each branch passes on the same page type it tested. An unknown type does nothing and the
     * callback is never used. The server bitmap type calls generateBitmap at once instead of
     * storing the callback.
     */
    public static void showDealView(Context context, String pageType, String scaleType, DealShareViewParams params, BitmapCallback callback) {
        if ("sharelayout_activity".equals(pageType)) {
            ShareViewDealBase shareViewDealBase = createDealView(context, "sharelayout_activity", scaleType, params);
            shareViewDealBase.setBitmapCallback(callback);
        } else if ("sharelayout_goods".equals(pageType)) {
            ShareViewDealBase shareViewDealBase = createDealView(context, "sharelayout_goods", scaleType, params);
            shareViewDealBase.setBitmapCallback(callback);
        } else if ("sharelayout_coupon".equals(pageType)) {
            ShareViewDealBase shareViewDealBase = createDealView(context, "sharelayout_coupon", scaleType, params);
            shareViewDealBase.setBitmapCallback(callback);
        } else if ("sharelayout_goods_puzzle".equals(pageType)) {
            ShareViewDealBase shareViewDealBase = createDealView(context, "sharelayout_goods_puzzle", scaleType, params);
            shareViewDealBase.setBitmapCallback(callback);
        } else if ("sharelayout_server_bitmap".equals(pageType)) {
            ShareViewDealBase shareViewDealBase = createDealView(context, "sharelayout_server_bitmap", scaleType, params);
            shareViewDealBase.generateBitmap(callback);
        }
    }

    private static View inflateLayout(String pageType, Context context) {
        if ("sharelayout_activity".equals(pageType)) {
            // Inflated with a null parent, so the root view has no parent layout params from the
            // XML; sizes are applied later from the configs.
            return LayoutInflater.from(context).inflate(R.layout.share_activity_page, null);
        } else if ("sharelayout_goods".equals(pageType)) {
            return LayoutInflater.from(context).inflate(R.layout.share_goods_page, null);
        } else if ("sharelayout_coupon".equals(pageType)) {
            return LayoutInflater.from(context).inflate(R.layout.share_coupon_page, null);
        } else if ("sharelayout_goods_puzzle".equals(pageType)) {
            return LayoutInflater.from(context).inflate(R.layout.share_goods_puzzle_page, null);
        } else if ("sharelayout_server_bitmap".equals(pageType)) {
            return LayoutInflater.from(context).inflate(R.layout.share_bitmap_page, null);
        }
        return null;
    }


    /**
     * Each branch fills a different config field of params; only the server bitmap factory also
     * receives params.
     */
    private static ShareViewDealBase createDealBase(Context context, String pageType, String scaleType, DealShareViewParams params) {
        if ("sharelayout_activity".equals(pageType)) {
            ActivityShareView shareViewDeal = new ActivityShareView();
            params.activityScaleConfig = PreviewSizeFactory.create(context, scaleType);
            return shareViewDeal;
        } else if ("sharelayout_goods".equals(pageType)) {
            GoodsShareViewDeal shareViewDeal = new GoodsShareViewDeal();
            params.goodsScaleConfig = PreviewConfigFactory.createConfig(context, scaleType);
            return shareViewDeal;
        } else if ("sharelayout_coupon".equals(pageType)) {
            DealShareView shareViewDeal = new DealShareView();
            params.couponScaleConfig = PreviewScaleFactory.create(context, scaleType);
            return shareViewDeal;
        } else if ("sharelayout_goods_puzzle".equals(pageType)) {
            GoodsShareView shareViewDeal = new GoodsShareView();
            params.puzzleGoodsScaleConfig = PreviewLayoutFactory.createLayoutConfig(context, scaleType);
            return shareViewDeal;
        } else if ("sharelayout_server_bitmap".equals(pageType)) {
            BitmapShareView shareViewDeal = new BitmapShareView();
            params.bitmapScaleConfig = PreviewParamsFactory.create(context, scaleType, params);
            return shareViewDeal;
        }
        return null;
    }

}
