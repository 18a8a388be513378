/*
 * Shows one image ad for a slot id. Setting a slot, from the XML attributes in the constructor or
 * later through setSlotId, asks the data manager for an ad bean, and a bean with a resource URL is
 * loaded into the full-size image with Glide. Each way that chain can end (request error, bean
 * without URL, image failure or image success) counts loadLatch down. exposure() waits on that
 * latch off the UI thread, then back on it reports the impression at most once per slot, and only
 * when the image has loaded and is on screen. The listener hears request success, load failure or
 * success, clicks and exposure.
 */
package com.prirora.dalmevan.ad.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.prirora.dalmevan.ad.R;
import com.prirora.dalmevan.ad.bean.AdBean;
import com.prirora.dalmevan.ad.listener.AdsListener;
import com.prirora.dalmevan.ad.listener.RequestError;
import com.prirora.dalmevan.ad.listener.RequestSuccess;
import com.prirora.dalmevan.ad.manger.MXAdDataManger;
import com.prirora.dalmevan.ad.manger.MXAdsInstance;
import com.prirora.dalmevan.ad.util.AdLog;
import com.prirora.dalmevan.ad.util.AdUtils;
import com.prirora.dalmevan.ad.volley.VolleyError;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.concurrent.CountDownLatch;

public class PopImageAdView extends FrameLayout implements BaseAdView {

    public static final String TAG = "PopImageAdView";
    /**
     * Application context, used to build the child views and for every data-manager call, so they
     * do not hold the hosting context.
     */
    private Context appContext;

    private AdsListener adsListener;
    private boolean hasDefaultImage;
    private boolean tipOnRight;
    private ImageView imageView;
    private TextView adTipView;
    private boolean adTipEnabled = true;
    /**
     * Count of one, released by whichever request or image callback ends the current load;
     * exposure() blocks on it.
     */
    private CountDownLatch loadLatch;
    private AdBean adBean;
    private MXAdDataManger adDataManager;
    // 是否没有曝光过
    private boolean exposed = true;

    /**
     * Set only when Glide delivers the image and cleared by setSlotId, so exposure needs a loaded
     * image for the current slot.
     */
    private boolean imageLoaded;
    private String slotId;

    /**
     * Zero means no default image; it is shown only when hasDefaultImage is also true.
     */
    @DrawableRes
    private int defaultImageRes = 0;
    private int screenSize;

    /**
     * Attributes are read before initViews because it uses the default-image and tip flags;
     * setSlotId then starts the request at once when the XML gives a slot.
     */
    public PopImageAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        appContext = context.getApplicationContext();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MXAdsBannerView);
        slotId = typedArray.getString(R.styleable.MXAdsBannerView_slotID);
        tipOnRight = typedArray.getBoolean(R.styleable.MXAdsBannerView_tipRight, true);
        hasDefaultImage = typedArray.getBoolean(R.styleable.MXAdsBannerView_hasDefault, false);
        defaultImageRes = typedArray.getResourceId(R.styleable.MXAdsBannerView_defaultDrawable, 0);
        adTipEnabled = typedArray.getBoolean(R.styleable.MXAdsBannerView_hasAdTip, true);
        typedArray.recycle();
        initViews();
        setSlotId(slotId);
    }

    /**
     * Smaller screen side in pixels, for example 1080 for a 1080x2340 display.
     */
    private static int getScreenMinSide(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        return Math.min(outMetrics.widthPixels, outMetrics.heightPixels);
    }

    private void initViews() {
        // Each accepted slot id in setSlotId replaces this latch with a fresh one.
        loadLatch = new CountDownLatch(1);
        screenSize = getScreenMinSide(appContext.getApplicationContext());
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView = new ImageView(appContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The default image is set before any request, so it shows while the ad loads.
        if (hasDefaultImage) {
            if (defaultImageRes != 0) {
                imageView.setImageResource(defaultImageRes);
            }
        }
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        addView(imageView, params);
        AdLog.info(TAG, "显示广告标:" + adTipEnabled);
        // The tip view exists only when enabled at construction and stays hidden until an image is
        // ready.
        setAdTip(adTipEnabled);
        setAdTipVisible(false);
    }

    /**
     * 显示或隐藏广告标签
     *
     * @param isVisible
     */
    private void setAdTipVisible(boolean isVisible) {
        // Null when the tip was disabled at construction.
        if (adTipView == null) {
            return;
        }
        if (isVisible) {
            adTipView.setVisibility(VISIBLE);
            // Moving the tip to the last child keeps it above the image and leaves the image at
            // index 0, which exposure reads.
            adTipView.bringToFront();
            AdLog.info(TAG, "展示广告标签。");
        } else {
            adTipView.setVisibility(GONE);
        }
    }


    /**
     * 加载广告图片
     */
    private void loadAdImage() {
        // View.post runs this on the UI thread, and the view is made visible again since an
        // earlier failure may have hidden it.
        post(new Runnable() {
            @Override
            public void run() {
                setVisibility(VISIBLE);
                // GIF frames are decoded in ARGB_8888 for full colour.
                Glide.with(PopImageAdView.this)
                        .applyDefaultRequestOptions(new RequestOptions().set(GifOptions.DECODE_FORMAT, DecodeFormat.PREFER_ARGB_8888))
                        .load(adBean.getResourceUrl())
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean
                                    isFirstResource) {
                                // Returning false lets Glide go on with its own failure handling
                                // for the target.
                                loadLatch.countDown();
                                if (adsListener != null) {
                                    adsListener.adLoadFail();
                                }
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // imageLoaded is set before the countdown so a waiting exposure
                                // sees it as true.
                                imageLoaded = true;
                                setAdTipVisible(adTipEnabled);
                                if (adsListener != null) {
                                    adsListener.adLoadSuccess(PopImageAdView.this);
                                }
                                loadLatch.countDown();
                                // Returning false lets Glide put the drawable into imageView
                                // itself.
                                return false;
                            }
                        })
                        .into(imageView);

                // A click is forwarded only when the bean has a landing page and a listener is
                // set; the click URL is reported only inside that branch, while the Sensors
                // tracking call runs on every click.
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (adBean != null && !TextUtils.isEmpty(adBean.getLandPage())) {
                            if (adsListener != null) {
                                adsListener.adClick(adBean);
                                if (AdUtils.isNotEmpty(adBean.getClickUrl())) {
                                    if (adDataManager != null) {
                                        adDataManager.kClickLogNotification(adBean.getClickUrl(), appContext.getApplicationContext());
                                    }
                                }

                            }
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);

                    }
                });
            }
        });
    }

    /**
     * 从服务器拉取广告数据
     */
    private void requestAd() {
        // setSlotId already rejects an empty id. If no slot is ever set, exposure() does nothing.
        if (TextUtils.isEmpty(slotId)) {
            return;
        }

        // Both callbacks end the load: success either starts the image load or falls back, and
        // error always falls back.
        adDataManager.loadData(slotId, appContext.getApplicationContext(), new RequestSuccess<AdBean>() {
                    @Override
                    public void onResponse(AdBean response) {
                        super.onResponse(response);
                        adBean = response;
                        // A bean without a resource URL is treated like a failed request.
                        if (adBean != null && AdUtils.isNotEmpty(adBean.getResourceUrl())) {
                            if (adsListener != null) {
                                adsListener.adRequestSuccess();
                            }
                            loadAdImage();
                        } else {
                            // With hasDefaultImage true but no resource id, the view keeps its
                            // current image and stays visible.
                            if (hasDefaultImage) {
                                if (defaultImageRes != 0) {
                                    imageView.setImageResource(defaultImageRes);
                                }
                            } else {
                                setVisibility(GONE);
                            }
                            // Releasing the latch lets a waiting exposure go on; it then finds
                            // imageLoaded false and reports nothing.
                            loadLatch.countDown();
                            if (adsListener != null) {
                                adsListener.adLoadFail();
                            }
                        }
                    }
                },
                new RequestError() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        super.onErrorResponse(error);
                        AdLog.info(TAG, error.toString() + ":slotId:" + slotId);
                        loadLatch.countDown();
                        if (hasDefaultImage) {
                            if (defaultImageRes != 0) {
                                imageView.setImageResource(defaultImageRes);
                            }
                        } else {
                            setVisibility(GONE);
                        }
                        if (adsListener != null) {
                            adsListener.adLoadFail();
                        }
                    }
                });
    }

    /**
     * Sizes here are raw pixels (a 60x24 box, 16 px text, 8 px margins), not scaled by density;
     * the text colour is white at about half alpha.
     */
    private void setAdTip(boolean isVisible) {
        if (isVisible) {
            adTipView = new TextView(appContext);
            adTipView.setText("广告");
            adTipView.setTextColor(Color.parseColor("#80ffffff"));
            adTipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16);
            adTipView.setIncludeFontPadding(false);
            Drawable bg1 ;
            bg1 = ContextCompat.getDrawable(appContext,
                    R.drawable.bg_round_corner);
            adTipView.setBackground(bg1);
            //填充文字的位置
            adTipView.setGravity(Gravity.CENTER);
            LayoutParams params = new LayoutParams(60, 24);
            if (tipOnRight) {
                params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                params.bottomMargin = 8;
                params.rightMargin = 8;
            } else {
                params.gravity = Gravity.BOTTOM | Gravity.LEFT;
                params.bottomMargin = 8;
                params.leftMargin = 8;
            }
            addView(adTipView, params);
            adTipView.bringToFront();
        }
    }

    @Override
    public void exposure() {
        if (TextUtils.isEmpty(slotId)) {
            return;
        }
        // The wait on the latch happens on a background executor thread so the UI thread is not
        // blocked, and the view checks are posted back because views must be read on the UI
        // thread.
        MXAdsInstance.getInstance(getContext()).getAppExecutors().backgroundExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    loadLatch.await();
                    post(new Runnable() {
                        @Override
                        public void run() {
                            // Child 0 is the ad image, since the tip is added after it and only
                            // ever moved to the end.
                            ImageView imageView = (ImageView) getChildAt(0);
                            if (imageView == null) {
                                return;
                            }
                            Rect rect = new Rect();
                            boolean visibleRect = imageView.getGlobalVisibleRect(rect);
                            AdLog.info(TAG, "图片是否加载成功：" + imageLoaded + "\n是否没有曝光过：" + exposed + "\n获取全局可见区域："
                                    + visibleRect + "\n当前广告位ID:" + slotId);
                            // All conditions must hold; clearing exposed afterwards makes repeated
                            // exposure calls report once per slot until setSlotId resets it.
                            if (visibleRect && imageLoaded && exposed && adBean != null && !TextUtils.isEmpty(adBean.getImpressionUrl())) {
                                AdLog.info(TAG, "曝光广告位：" + slotId);
                                if (adDataManager != null) {
                                    adDataManager.adExposure(adBean.getImpressionUrl(), appContext.getApplicationContext());
                                }
                                exposed = false;
                                if (adsListener != null) {
                                    adsListener.adExposed();
                                }
                            }
                        }
                    });
                } catch (
                        InterruptedException e) {
                    // An interrupted wait ends without any impression report.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    @Nullable
    public AdBean getAdBean() {
        return adBean;
    }

    public AdsListener getAdsListener() {
        return adsListener;
    }

    public ImageView getImageView() {
        return imageView;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setAdsListener(AdsListener adsListener) {
        this.adsListener = adsListener;
    }

    /**
     * Only the field changes, which later loads and getImageView use; the child added in initViews
     * stays in place and exposure still reads child 0.
     */
    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    /**
     * An empty id is ignored, so the previous slot and its state stay. Flags and latch are reset
     * before requestAd so the new request's callbacks count down the new latch; the data manager
     * is created once and reused.
     */
    public void setSlotId(String slotId) {
        if (TextUtils.isEmpty(slotId)) {
            return;
        }
        if (adDataManager == null) {
            adDataManager = new MXAdDataManger();
        }
        exposed = true;
        imageLoaded = false;
        this.slotId = slotId;
        loadLatch = new CountDownLatch(1);
        AdLog.info(TAG, "slot: " + slotId);
        requestAd();
    }
}
