/*
 * Fills a coupon share poster layout and renders it to a bitmap. bindParams stores the layout view
 * and params, looks up the child views, applies an optional scale config's sizes and margins, then
 * sets the coupon texts and starts asynchronous loads of the QR code and store logo. The image
 * callbacks report to base-class state through subPicCount, onImageFinished and
 * markDownloadFailed. renderBitmap builds a second view with a preview scale config and captures
 * that one. getContext, getRootView and renderBitmap read rootView4 or viewParams, so bindParams
 * must have run with non-null params first.
 */
package com.cyroza.bus.poster.shareview;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.cyroza.bus.poster.bean.DealShareViewParams;
import com.cyroza.bus.poster.callback.BitmapCallback;
import com.cyroza.bus.poster.shareview.previewscale.CouponScaleConfig;
import com.cyroza.bus.poster.shareview.previewscale.PreviewScaleFactory;
import com.cyroza.bus.poster.widgets.PosterViewUtils;
import com.cyroza.bus.poster.widgets.RoundShadowLayout;
import com.cyroza.bus.poster.widgets.textview.TagTextView;
import com.cyroza.bus.share.bean.RenderParamBean;
import com.cyroza.bus.share.utils.ShareUtils;
import com.cyroza.ecmall.business.sharebus.R;
import com.cyroza.mcp.share.down.ImageDownLoader;
import com.cyroza.mcp.share.utils.ShareLog;

/***
 * 券分享view
 */
public class DealShareView extends ShareViewDealBase {

    /**
     * Layout view passed in through the params; getContext reads from it, so it must be set before
     * any other call.
     */
    private View rootView4;
    /**
     * Taken from params.iShareViewCallback; it is both the loader given to loadImage and the
     * target of the per-image failure notifications.
     */
    private ImageDownLoader imageDownLoader;
    //需要显示的图片
    private AppCompatImageView qrCodeImage;
    private TextView goodsTitleView;
    private TextView qrCodeTip;
    private AppCompatImageView goodsImage;
    private TextView storeName;
    private TextView couponUnitText;
    private TextView validTitleText;
    private TextView faceValueText;
    private TextView thresholdText;
    private TextView pricesStatement;
    private RoundShadowLayout goodsRoundLayout;
    private LinearLayout goodsRoundChild;
    private AppCompatImageView storeLogoImage;
    private TagTextView goodsName;
    private TextView getTimeText;
    private Space bottomSpace;
    private LinearLayout thresholdContainer;
    private LinearLayout faceValueContainer;

    /**
     * Kept so buildParams, getWidth and getHeight can read the render data and scale config later.
     */
    private DealShareViewParams viewParams;
    private int  imageCount;
    private String shareSource;

    @Override
    public void bindParams(DealShareViewParams params) {
        // Without params or render data nothing is bound, viewParams stays null and
        // getWidth/getHeight return 0.
        if (params == null || params.renderParam == null) {
            return;
        }
        this.rootView4 = params.view;
        this.viewParams = params;
        this.imageDownLoader = params.iShareViewCallback;
        if (!PosterViewUtils.isEmpty(params.renderParam.getImgUrls())) {
            imageCount = params.renderParam.getImgUrls().size();
        }
        if(getContext() != null) {
            shareSource = ShareUtils.getAppName(getContext());
        }
        // Order matters: the views must be looked up before applyScaleConfig and fillRenderData
        // write into them.
        bindViews(rootView4);
        applyScaleConfig(params.couponScaleConfig);
        fillRenderData(params.renderParam , params.couponScaleConfig);
    }

    @Override
    View getRootView() {
        return rootView4;
    }

    /**
     * Each id must exist in the passed layout, because later steps call methods on several of
     * these fields, such as goodsName and the containers' layout params, without null checks.
     */
    private void bindViews(View rootview) {
        goodsTitleView = rootview.findViewById(R.id.share_invite_goods_title);

        goodsRoundLayout = rootview.findViewById(R.id.share_goods_round_layout);
        goodsRoundChild = rootview.findViewById(R.id.share_goods_round_child);
        goodsImage =  rootview.findViewById(R.id.share_goods_one_image);

        goodsName =  rootview.findViewById(R.id.share_goods_goodsname);
        qrCodeImage =  rootview.findViewById(R.id.share_goods_qrcode);
        qrCodeTip =  rootview.findViewById(R.id.share_goods_qrcode_tip);
        storeLogoImage =  rootview.findViewById(R.id.share_goods_store_image);
        storeName =  rootview.findViewById(R.id.share_goods_storename);
        bottomSpace = rootview.findViewById(R.id.share_goods_bottom_space);

        pricesStatement =  rootview.findViewById(R.id.share_goods_prices_statement);

        //门槛文案
        thresholdText = rootview.findViewById(R.id.share_coupon_threshold);
        //面值
        faceValueText = rootview.findViewById(R.id.tv_share_coupon_facevalue);
        //自领取时间起
        getTimeText = rootview.findViewById(R.id.tv_share_coupon_gettime);

        couponUnitText = rootview.findViewById(R.id.tv_coupon_unit);

        validTitleText = rootview.findViewById(R.id.tv_coupon_valid_title);

        thresholdContainer = rootview.findViewById(R.id.ll_threshold_container);

        faceValueContainer = rootview.findViewById(R.id.ll_facevalue_container);

    }

    @Override
    Context getContext() {
        return rootView4.getContext();
    }

    // Applies the scale config's sizes, text sizes and margins to the views
    private void applyScaleConfig( CouponScaleConfig couponScaleConfig) {
        // With no config the sizes and margins defined in the layout itself stay as they are.
        if (couponScaleConfig == null) {
            return;
        }

        // Root size comes from the same config width and height that getWidth and getHeight later
        // report.
        PosterViewUtils.setSize(rootView4, couponScaleConfig.getWidth(), couponScaleConfig.getHeight());
        PosterViewUtils.setSize(goodsRoundChild, couponScaleConfig.getContentWidth(), couponScaleConfig.getContentHeight());
        // The margin writes below cast each view's layout params to its parent's type:
        // LinearLayout for the containers and coupon texts, RelativeLayout for bottomSpace.
        PosterViewUtils.setTextSize(thresholdText, couponScaleConfig.getThresholdTextSize());
        goodsName.setTagTextSize(couponScaleConfig.getTagTextSize());
        ((LinearLayout.LayoutParams)thresholdContainer.getLayoutParams()).topMargin = couponScaleConfig.getThresholdTopMargin();

        ((LinearLayout.LayoutParams)faceValueContainer.getLayoutParams()).topMargin = couponScaleConfig.getFaceValueTopMargin();
        PosterViewUtils.setTextSize(faceValueText, couponScaleConfig.getFaceValueTextSize());
        PosterViewUtils.setTextSize(getTimeText, couponScaleConfig.getGetTimeTextSize());
        ((LinearLayout.LayoutParams)getTimeText.getLayoutParams()).topMargin = couponScaleConfig.getGetTimeTopMargin();

        PosterViewUtils.setTextSize(couponUnitText, couponScaleConfig.getUnitTextSize());
        PosterViewUtils.setTextSize(validTitleText, couponScaleConfig.getValidTitleTextSize());
        ((LinearLayout.LayoutParams)validTitleText.getLayoutParams()).topMargin = couponScaleConfig.getValidTitleTopMargin();

        ((LinearLayout.LayoutParams)couponUnitText.getLayoutParams()).leftMargin = couponScaleConfig.getUnitLeftMargin();


        // The QR code is kept square; one size value sets both width and height.
        PosterViewUtils.setSize(qrCodeImage, couponScaleConfig.getQrCodeSize(), couponScaleConfig.getQrCodeSize());
        PosterViewUtils.setTextSize(qrCodeTip, couponScaleConfig.getQrCodeTipTextSize());
        PosterViewUtils.setTextSize(storeName, couponScaleConfig.getStoreNameTextSize());
        ((RelativeLayout.LayoutParams)bottomSpace.getLayoutParams()).bottomMargin = couponScaleConfig.getBottomMargin();
    }


    /**
     * Adds one to the base-class subPicCount for each non-empty image URL, so a record with both a
     * QR code and a logo adds 2.
     */
    private void countImages(RenderParamBean record) {
        if (!TextUtils.isEmpty(record.getQrCodeImage())) {
            ++subPicCount;
        }
        if (!TextUtils.isEmpty(record.getFootLogoImg())) {
            ++subPicCount;
        }
    }


    /**
     * Texts are set directly; the two images arrive later through listener callbacks.
     */
    private void fillRenderData( RenderParamBean record ,CouponScaleConfig couponScaleConfig) {
        if (record == null) {
            return;
        }
        countImages(record);
        record.getProductInfo();
        RenderParamBean.CouponInfoBean couponInfo = record.getCouponInfo();
        if (couponInfo != null) {
            PosterViewUtils.setText(thresholdText, couponInfo.getThreshold());

            // A null face value throws NullPointerException and an empty one makes substring(-1)
            // throw; both are caught and printed, the value and unit views keep their earlier
            // text, and the rest of the poster still fills.
            try {
                // The last character is the unit, the rest is the value
                String wholeFaceValue = couponInfo.getFaceValue();
                String faceValueUnit = wholeFaceValue.substring(wholeFaceValue.length() - 1);
                // For example, "20X" (length 3) gives the unit "X" from index 2 and the value "20"
                // from indices 0 to 1.
                String faceValue = wholeFaceValue.substring(0, wholeFaceValue.length() - 1);
                PosterViewUtils.setText(faceValueText, faceValue);
                PosterViewUtils.setText(couponUnitText, faceValueUnit);
            } catch (Exception exception) {
                exception.printStackTrace();
            }

            PosterViewUtils.setText(getTimeText, couponInfo.getGetTime());

        }

        //二维码
        PosterViewUtils.loadImage(
                qrCodeImage, record.getQrCodeImage(), imageDownLoader, new ImageDownLoader.DownloadBitmapListener() {
                    // The download result is set on the view here and completion is reported to
                    // the base class.
                    @Override
                    public void onSuccess( Bitmap bitmap) {
                        ShareLog.e("qrcode_log", "二维码下载成功");
                        qrCodeImage.setImageBitmap(bitmap);
                        onImageFinished();
                    }

                    @Override
                    public void onFailed(String url) {
                        ShareLog.e("qrcode_log", "二维码下载失败 url = " + record.getQrCodeImage());
                        markDownloadFailed();
                        if (imageDownLoader != null) {
                            imageDownLoader.qrCodeDownFail();
                        }
                        onImageFinished();
                    }
                });
        //商品标题
        PosterViewUtils.setText(goodsName, record.getName());
        //商家图标
        PosterViewUtils.loadImage(
                storeLogoImage, record.getFootLogoImg(), imageDownLoader,
                new ImageDownLoader.DownloadBitmapListener() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        ShareLog.e("logo_log", "Logo下载成功");
                        storeLogoImage.setImageBitmap(bitmap);
                        onImageFinished();
                    }

                    @Override
                    public void onFailed(String url) {
                        ShareLog.e("logo_log",
                                "Logo下载失败 url = " + record.getFootLogoImg());
                        markDownloadFailed();
                        if (imageDownLoader != null) {
                            imageDownLoader.serverBpDownFail();
                        }
                    }
                });

        //商家店名
        PosterViewUtils.setText(storeName, record.getStoreName());

    }

    @Override
    void renderBitmap(BitmapCallback bitmapCallback) {
        // This does not capture rootView4: it asks ShareViewFactory for a new deal view from the
        // named layout and config, fed by buildParams, and captures that view into the callback.
        ShareViewFactory.createDealView(getContext(), "sharelayout_coupon", "backgroud_preview_config",buildParams()).captureBitmap(bitmapCallback);
    }

    /**
     * Copies the downloader and render data from the bound params but swaps in a preview scale
     * config made for the same config key; the view field is not set here. viewParams must be
     * non-null, so bindParams must have bound successfully.
     */
    private DealShareViewParams buildParams() {
        DealShareViewParams params = new DealShareViewParams();
        params.iShareViewCallback = viewParams.iShareViewCallback;
        params.couponScaleConfig = PreviewScaleFactory.create(getContext(),"backgroud_preview_config");
        params.renderParam = viewParams.renderParam;
        return params;
    }

    @Override
    int getWidth() {
        // Falls back to 0 when nothing was bound or no scale config was given; otherwise returns
        // the width that applyScaleConfig also set on the root view.
        return viewParams == null || viewParams.couponScaleConfig == null ? 0 : viewParams.couponScaleConfig.getWidth();
    }

    @Override
    int getHeight() {
        // Same fallback rule as getWidth, using the config height.
        return viewParams == null || viewParams.couponScaleConfig == null  ? 0 : viewParams.couponScaleConfig.getHeight();
    }
}
