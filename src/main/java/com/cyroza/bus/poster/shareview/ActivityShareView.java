/*
 * Fills an activity-poster layout from render data and turns it into a bitmap. bindParams must run
 * first: it takes the inflated view from the params, looks up its child views and sizes them from
 * the activity scale config, then starts the QR, activity and store image downloads. Before
 * downloading, it adds one to the inherited subPicCount for each non-empty image source. Each
 * successful download, and a failed QR download, calls onImageFinished, so the base class knows
 * when all images are in or the QR code has failed. renderBitmap does not capture this view; it
 * builds a second view from a preview config and captures that one.
 */
package com.cyroza.bus.poster.shareview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.cyroza.bus.poster.bean.DealShareViewParams;
import com.cyroza.bus.poster.shareview.preview.ActivityScaleConfig;
import com.cyroza.bus.poster.shareview.preview.PreviewSizeFactory;
import com.cyroza.bus.poster.callback.BitmapCallback;
import com.cyroza.bus.poster.widgets.PosterViewUtils;
import com.cyroza.bus.poster.widgets.RoundShadowLayout;
import com.cyroza.bus.share.bean.RenderParamBean;
import com.cyroza.ecmall.business.sharebus.R;
import com.cyroza.mcp.share.down.ImageDownLoader;

import java.util.List;

public class ActivityShareView extends ShareViewDealBase {

    private DealShareViewParams params;
    //*******view******
    private TextView inviteTitle;

    private RoundShadowLayout roundLayout;
    private RelativeLayout childLayout;
    private AppCompatImageView activityImage;
    private AppCompatImageView qrCodeView;

    private RelativeLayout descContainer;

    private TextView activityTitle;
    private TextView promotionText;

    private TextView liveTag;

    private LinearLayout qrLayout;
    private TextView qrTipView;

    private AppCompatImageView storeImage;
    private TextView storeName;

    private ImageView liveStartIcon;

    private TextView livePlayTime;

    //******view******

    private View rootView2;

    /**
     * A null argument is ignored. The order matters: views must be looked up before the scale
     * config resizes them and before the downloads write into them, and getRootView and getContext
     * rely on the view stored here.
     */
    @Override
    public void bindParams(DealShareViewParams paramss) {
        if (paramss != null) {

            params = paramss;
            rootView2 = paramss.view;
            bindViews(rootView2);
            applyScaleConfig(paramss.activityScaleConfig);
            bindRenderParam(paramss.renderParam, paramss.iShareViewCallback);

        }
    }


    @Override
    View getRootView() {
        return rootView2;
    }

    /**
     * Throws a NullPointerException if called before bindParams has stored a view.
     */
    @Override
    Context getContext() {
        return rootView2.getContext();
    }

    private void bindViews(View view) {
        inviteTitle = view.findViewById(R.id.share_invite_title);
        roundLayout = view.findViewById(R.id.share_activityround_layout);
        childLayout = view.findViewById(R.id.share_activity_round_child);

        activityImage = view.findViewById(R.id.share_activity_image);
        descContainer = view.findViewById(R.id.ly_activity_desc_container);

        activityTitle = view.findViewById(R.id.share_acivity_title);
        promotionText = view.findViewById(R.id.share_acivity_promotion);

        qrLayout = view.findViewById(R.id.share_qrcode_layout);
        qrCodeView = view.findViewById(R.id.share_activity_qrcode);
        qrTipView = view.findViewById(R.id.share_acivity_qrcode_tip);

        storeImage = view.findViewById(R.id.share_activity_store_image);
        storeName = view.findViewById(R.id.share_activity_storename);
        liveStartIcon = view.findViewById(R.id.share_activity_live_start);
        liveTag = view.findViewById(R.id.share_activity_live_tag);
        livePlayTime = view.findViewById(R.id.tv_live_play_time);
    }


    /**
     * A null config leaves every size as inflated. The casts require liveStartIcon to sit in a
     * FrameLayout and descContainer and liveTag in a RelativeLayout; any other parent type throws
     * ClassCastException. Text sizes below are fixed literals, independent of the config passed
     * in.
     */
    private void applyScaleConfig(ActivityScaleConfig config) {
        if (config == null) {
            return;
        }
        // 设置view 的宽高
        PosterViewUtils.setSize(rootView2, config.getRootWidth(),config.getRootHeight());
        PosterViewUtils.setSize(childLayout, config.getChildWidth(),config.getChildHeight());
        PosterViewUtils.setSize(activityImage, config.getImageWidth(),config.getImageHeight());

        FrameLayout.LayoutParams parnetP = (FrameLayout.LayoutParams) liveStartIcon.getLayoutParams();
        // The live icon is kept square: both height and width take getLiveIconSize.
        parnetP.height = parnetP.width = config.getLiveIconSize();

        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) descContainer.getLayoutParams();
        p.topMargin = config.getDescTopMargin();
        p.width = config.getDescWidth();

        RelativeLayout.LayoutParams liveTagParams = (RelativeLayout.LayoutParams) liveTag.getLayoutParams();
        liveTagParams.topMargin = config.getLiveTagTopMargin();
        liveTagParams.rightMargin = config.getLiveTagRightMargin();

        // 设置字体大小
        PosterViewUtils.setTextSize(activityTitle,15);
        PosterViewUtils.setTextSize(promotionText,12);
        PosterViewUtils.setTextSize(livePlayTime,10);
        PosterViewUtils.setTextSize(liveTag,10);
        PosterViewUtils.setTextSize(qrTipView,10);
        PosterViewUtils.setTextSize(storeName,10);


    }


    //加载图片
    private void bindRenderParam(RenderParamBean params, final ImageDownLoader iShareViewCallback) {
        // A null params leaves the views unfilled and starts no downloads.
        if (params != null) {

            // Counting runs before any loadImage call, so even a download that completes at once
            // decrements a complete count. Example: one image URL, no footer logo and a QR URL
            // give subPicCount 2.
            countImages(params);
            // TextUtils.isEmpty is true for null as well, so a null description also becomes "".
            if (TextUtils.isEmpty(params.getPromDesc()))
                params.setPromDesc("");

            PosterViewUtils.loadImage(qrCodeView, params.getQrCodeImage(), iShareViewCallback,
                    new ImageDownLoader.DownloadBitmapListener() {
                        @Override
                        public void onSuccess(Bitmap bitmap) {
                            if (!bitmap.isRecycled()) {
                                qrCodeView.setImageBitmap(bitmap);
                            }
                            onImageFinished();
                        }

                        @Override
                        public void onFailed(String failMsg) {
                            // A QR failure records the failure and counts toward subPicCount
                            // like the other images.
                            markDownloadFailed();
                            if (iShareViewCallback != null) {
                                // The downloader hears of the QR failure here; the bitmap callback
                                // hears of it through onImageFinished once a callback has been
                                // set.
                                iShareViewCallback.qrCodeDownFail();
                            }
                            onImageFinished();

                        }
                    });

            // Only the first image URL is used. Activity and store images use the shared listener,
            // whose failure path does not call onImageFinished, so a failed one keeps the count
            // above zero until the timeout fires.
            PosterViewUtils.loadImage(activityImage, firstImageUrl(params.getImgUrls()), iShareViewCallback, createDownloadListener(activityImage));

            PosterViewUtils.setText(activityTitle,params.getName());
            PosterViewUtils.setText(promotionText,params.getContent());
            PosterViewUtils.loadImage(storeImage, params.getFootLogoImg(), iShareViewCallback, createDownloadListener(storeImage));
            PosterViewUtils.setText(storeName,params.getStoreName());

            RenderParamBean.LiveInfoBean liveInfo = params.getLiveInfo();
            // The live tag and play time keep their inflated visibility unless the live info
            // supplies text for them.
            if (liveInfo != null) {
                if (!TextUtils.isEmpty(liveInfo.getLiveTypeDesc())) {
                    liveTag.setVisibility(View.VISIBLE);
                    liveTag.setText(liveInfo.getLiveTypeDesc());

                    GradientDrawable gd = new GradientDrawable();
                    gd.setShape(GradientDrawable.RECTANGLE);
                    // A corner radius of 1.5 dp is converted to pixels for the current display
                    // density; for example, it becomes 3 px at density 2.0.
                    gd.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f, liveTag.getResources().getDisplayMetrics()));


                    List<String> liveGradientColor = liveInfo.getLiveGradientColor();
                    // Without colors, the drawable keeps only its shape and radius. Each color
                    // string goes through Color.parseColor, which throws IllegalArgumentException
                    // for text it cannot parse.
                    if (liveGradientColor != null && liveGradientColor.size() > 0) {
                        int[] gradientColor = new int[liveGradientColor.size()];
                        for (int i = 0; i < liveGradientColor.size(); i++) {
                            gradientColor[i] = Color.parseColor(liveGradientColor.get(i));
                        }
                        gd.setColors(gradientColor);
                    }
                    // The gradient runs from the first listed color on the left to the last on the
                    // right.
                    gd.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
                    liveTag.setBackground(gd);
                }

                // Play time is shown only when the live info carries non-empty text for it.
                if (!TextUtils.isEmpty(liveInfo.getLiveTime())) {
                    livePlayTime.setVisibility(View.VISIBLE);
                    livePlayTime.setText(liveInfo.getLiveTime());
                }
            }
        }
    }

    /**
     * Adds one for each source that will be requested (a non-empty URL list, a footer logo and a
     * QR image), so a single call raises the count by at most 3.
     */
    private void countImages(RenderParamBean input) {
        if (input != null && !PosterViewUtils.isEmpty(input.getImgUrls()))
            subPicCount += 1;
        if (!TextUtils.isEmpty(input.getFootLogoImg()))
            subPicCount += 1;
        if (!TextUtils.isEmpty(input.getQrCodeImage()))
            subPicCount += 1;

    }

    /**
     * Returns the first URL, or an empty string for a list that PosterViewUtils.isEmpty reports as
     * empty.
     */
    private String firstImageUrl(List<String> list) {
        if (!PosterViewUtils.isEmpty(list))
            return list.get(0);
        return "";
    }

    /**
     * Builds a fresh view from the sharelayout_activity layout and the backgroud_preview_config
     * preview config, then captures it directly with captureBitmap, bypassing this instance's
     * image counter and timeout.
     */
    @Override
    void renderBitmap(BitmapCallback bitmapCallback) {

        ShareViewDealBase shareView = ShareViewFactory.createDealView(getContext(), "sharelayout_activity", "backgroud_preview_config", buildParams());
        shareView.captureBitmap(bitmapCallback);
    }

    /**
     * Copies the downloader and render data from the bound params and replaces the scale config
     * with one made for the preview config. bindParams must have run first, or params is null
     * here.
     */
    private DealShareViewParams buildParams() {
        DealShareViewParams output = new DealShareViewParams();
        output.iShareViewCallback = params.iShareViewCallback;
        output.activityScaleConfig = PreviewSizeFactory.create(getContext(), "backgroud_preview_config");
        output.renderParam = params.renderParam;
        return output;
    }

    /**
     * Returns zero when unbound or without a scale config, and captureBitmap then measures the
     * root at exactly 0 pixels.
     */
    @Override
    int getWidth() {
        return params != null && params.activityScaleConfig != null ? params.activityScaleConfig.getRootWidth() : 0;
    }

    @Override
    int getHeight() {
        return params != null && params.activityScaleConfig != null ? params.activityScaleConfig.getRootHeight() : 0;
    }
}
