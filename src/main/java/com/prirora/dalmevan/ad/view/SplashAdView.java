/*
 * Shows one image ad for a slot inside a frame layout, with an optional default image and a small
 * ad label. The constructor reads the slot and display options from XML, builds the children, and
 * calls setSlotId. That runs loadAd on the disk IO executor, which uses a cached ad that is still
 * valid or else requests one and caches it; both paths end in showAd, which stores the bean and
 * calls loadImage. loadImage waits until the view is attached, then loads the image with Glide. On
 * success it sets imageLoaded, which exposure polls for before it sends the impression; on failure
 * it falls back.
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
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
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
import com.prirora.dalmevan.ad.util.AdCache;
import com.prirora.dalmevan.ad.util.AdLog;
import com.prirora.dalmevan.ad.util.AdUtils;
import com.prirora.dalmevan.ad.util.AdUrls;
import com.prirora.dalmevan.ad.volley.VolleyError;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SplashAdView extends FrameLayout implements BaseAdView {

    public static final String TAG = "SplashAdView";
    /**
     * Current ad, set by showAd and read by loadImage, the click handler and exposure.
     */
    private AdBean adBean;
    private TextView adTipView;
    /**
     * When true, the default drawable is shown at once and again on any failure; when false, a
     * failure hides the whole view with GONE.
     */
    private boolean hasDefault;
    /**
     * A value of 0 means the library drawable ad_default_image_banner is used instead.
     */
    @DrawableRes
    private int defaultImageRes = 0;
    private ImageView imageView;
    private AdsListener adsListener;
    private Context context;
    private boolean showAdTip = true;
    private MXAdDataManger dataManger;
    private boolean tipRight;
    private String slotId;
    private boolean roundCorner;
    /**
     * Smaller screen side in pixels, filled in by initView.
     */
    private int screenSize;
    /**
     * Milliseconds from the ad request to its response; stored on the bean as reqTime and reported
     * as adlt.
     */
    private long requestTime;
    /**
     * Milliseconds the Glide image load took, whether it succeeded or failed; reported as plt.
     */
    private long picRequestTime;

    /**
     * True only after Glide delivers the image; setSlotId resets it, and exposure will not fire
     * until it is set.
     */
    private boolean imageLoaded;
    /**
     * Counts loadImage runs on this view, for logging only.
     */
    private int loadCount;
    /**
     * Mirrors window attachment; loadImage defers work and exposure stops while this is false.
     */
    private boolean attached;
    /**
     * Records that loadImage was called while detached, so onAttachedToWindow can replay it once.
     */
    private boolean pendingLoad;

    /**
     * Attribute defaults are: label on the right, no default image, label shown, square corners.
     * initView must run before setSlotId, because the load paths touch imageView and adTipView.
     */
    public SplashAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MXAdsBannerView);
        slotId = typedArray.getString(R.styleable.MXAdsBannerView_slotID);
        tipRight = typedArray.getBoolean(R.styleable.MXAdsBannerView_tipRight, true);
        hasDefault = typedArray.getBoolean(R.styleable.MXAdsBannerView_hasDefault, false);
        showAdTip = typedArray.getBoolean(R.styleable.MXAdsBannerView_hasAdTip, true);
        defaultImageRes = typedArray.getResourceId(R.styleable.MXAdsBannerView_defaultDrawable, 0);
        roundCorner = typedArray.getBoolean(R.styleable.MXAdsBannerView_hasRoundCorner, false);
        typedArray.recycle();
        initView();
        setSlotId(slotId);
    }

    /**
     * Takes the smaller of the display's pixel width and height; a 1080 x 2340 display gives 1080.
     */
    private static int getMinScreenSize(Context context) {
        Display display = ((WindowManager) context.getSystemService(
                Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        int screenHeight = dm.heightPixels;
        int screenWidth = dm.widthPixels;
        return Math.min(screenHeight, screenWidth);
    }

    private void initView() {
        screenSize = getMinScreenSize(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (roundCorner) {
            imageView = new RoundImageView(context);
        } else {
            imageView = new ImageView(context);
        }
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        // The image view is added first, so it is child 0, which exposure reads back with
        // getChildAt(0).
        addView(imageView, layoutParams);
        if (hasDefault) {
            imageView.setImageResource(defaultImageRes != 0 ? defaultImageRes : R.drawable.ad_default_image_banner);
        }
        AdLog.info(TAG, "显示广告标:" + showAdTip);
        setAdTip(showAdTip);
        // The label stays hidden until the image has loaded or an exposure is sent.
        setAdTipVisible(false);
    }

    /**
     * Does nothing when no label was created. INVISIBLE keeps the label's layout space, and
     * bringToFront keeps it above the image.
     */
    private void setAdTipVisible(boolean visible) {
        if (adTipView == null) {
            return;
        }
        if (visible) {
            adTipView.setVisibility(View.VISIBLE);
            adTipView.bringToFront();
        } else {
            adTipView.setVisibility(INVISIBLE);
        }
    }

    /**
     * Runs on the disk IO executor. A cached ad counts as valid while the current time is at most
     * its validEnd. A reqTime of 0 marks it as served from cache, and showAd is posted to this
     * view's message queue so the view work is done there.
     */
    private void loadAd() {
        if (TextUtils.isEmpty(slotId)) {
            return;
        }
        final AdBean ad = AdCache.getInstance(getContext()).getAd(slotId);
        long currentTimeMillis = System.currentTimeMillis();
        if (ad != null && currentTimeMillis <= ad.getValidEnd()) {
            ad.setReqTime(0);
            post(new Runnable() {
                @Override
                public void run() {
                    showAd(ad);
                }
            });
        } else {
            // Start time for requestTime; the callback subtracts it when the response arrives.
            final long currentTimeMillis1 = System.currentTimeMillis();

            dataManger.loadData(slotId, context.getApplicationContext(), new RequestSuccess<AdBean>() {
                @Override
                public void onResponse(AdBean adBean) {
                    super.onResponse(adBean);
                    requestTime = System.currentTimeMillis() - currentTimeMillis1;
                    adBean.setReqTime(requestTime);
                    // Caching under the slot lets a later load skip the network until the ad's
                    // validEnd passes.
                    AdCache.getInstance(getContext()).putAd(slotId, adBean);
                    showAd(adBean);
                }
            }, new RequestError() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    super.onErrorResponse(volleyError);
                    AdLog.info(TAG, "error" + volleyError.toString() + "slotId:" + slotId);
                    showFallback();
                    if (adsListener != null) {
                        adsListener.adLoadFail();
                    }
                }
            });
        }
    }

    /**
     * Runs on the network IO executor and does nothing when the log URL is empty. The timings are
     * joined with & if the URL already has a query, or with ? if not: "a/log" becomes
     * "a/log?adlt=120&plt=300", and "a/log?k=v" becomes "a/log?k=v&adlt=120&plt=300".
     */
    private void reportLoadTime(final AdBean adBean) {
        MXAdsInstance.getInstance(getContext()).getAppExecutors().networkIO().execute(new Runnable() {
            @Override
            public void run() {
                String logLoadTimeUrl = adBean.getLogLoadTimeUrl();
                if (!TextUtils.isEmpty(logLoadTimeUrl)) {
                    if (logLoadTimeUrl.contains("?")) {
                        logLoadTimeUrl = logLoadTimeUrl + String.format("&adlt=%s&plt=%s", adBean.getReqTime(), adBean.getPicReqTime());
                    } else {
                        logLoadTimeUrl = logLoadTimeUrl + String.format("?adlt=%s&plt=%s", adBean.getReqTime(), adBean.getPicReqTime());
                    }
                    dataManger.sendRequest(logLoadTimeUrl, getContext());
                }
            }
        });
    }

    private void loadImage() {
        // While detached the ad is only stored. The image loads once the view is attached.
        if (!attached) {
            pendingLoad = true;
            return;
        }
        // A bean with a non-empty resource URL is needed. Otherwise the fallback is shown and the
        // listener gets adLoadFail.
        if (adBean != null && AdUtils.isNotEmpty(adBean.getResourceUrl())) {
            // Undoes a GONE that an earlier fallback may have set.
            setVisibility(VISIBLE);
            AdLog.info(TAG, "该View第" + (++loadCount) + "次触发加载图片:" + adBean.getResourceUrl() + " ,slotId=" + slotId);
            final long startTime = System.currentTimeMillis();
            // GIF frames decode as ARGB_8888, only the original downloaded data is cached on disk,
            // and the load gives up after AdUrls.delayMillis.
            RequestOptions requestOptions = new RequestOptions()
                    .set(GifOptions.DECODE_FORMAT, DecodeFormat.PREFER_ARGB_8888)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .timeout(AdUrls.delayMillis);
            Glide.with(this).applyDefaultRequestOptions(requestOptions).load(adBean.getResourceUrl()).
                    listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                            // Failure also records and reports the timing, so plt is sent even
                            // when no image appears.
                            picRequestTime = System.currentTimeMillis() - startTime;
                            adBean.setPicReqTime(picRequestTime);
                            reportLoadTime(adBean);
                            showFallback();
                            if (adsListener != null) {
                                adsListener.adLoadFail();
                            }
                            // Returning true keeps Glide from replacing the fallback with its own
                            // error drawable.
                            return true;
                        }

                        @Override
                        public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                            picRequestTime = System.currentTimeMillis() - startTime;
                            adBean.setPicReqTime(picRequestTime);
                            reportLoadTime(adBean);
                            // The branches below only log where Glide found the image.
                            if (dataSource == DataSource.LOCAL) {
                                AdLog.info(TAG, "DataSource.LOCAL");
                            } else if (dataSource == DataSource.DATA_DISK_CACHE) {
                                AdLog.info(TAG, "DataSource.DATA_DISK_CACHE");
                            } else if (dataSource == DataSource.MEMORY_CACHE) {
                                AdLog.info(TAG, "DataSource.MEMORY_CACHE");
                            } else if (dataSource == DataSource.REMOTE) {
                                AdLog.info(TAG, "DataSource.REMOTE");
                            } else if (dataSource == DataSource.RESOURCE_DISK_CACHE) {
                                AdLog.info(TAG, "DataSource.RESOURCE_DISK_CACHE");
                            }
                            imageLoaded = true;
                            // The label is shown only when showAdTip is set; if the label was
                            // never created, setAdTipVisible does nothing.
                            setAdTipVisible(showAdTip);
                            if (adsListener != null) {
                                adsListener.adLoadSuccess(SplashAdView.this);
                            }
                            // The click handler is attached only after a successful load, so taps
                            // before then do nothing.
                            imageView.setOnClickListener(new OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View v) {
                                    // A click counts only when the ad has a landing page. adClick
                                    // and the click log are sent only when a listener is set, and
                                    // the log also needs a click URL and a data manager.
                                    if (SplashAdView.this.adBean != null && AdUtils.isNotEmpty(adBean.getLandPage())) {
                                        if (adsListener != null) {
                                            adsListener.adClick(SplashAdView.this.adBean);
                                            if (AdUtils.isNotEmpty(adBean.getClickUrl()) && dataManger != null) {
                                                dataManger.kClickLogNotification(adBean.getClickUrl(), context.getApplicationContext());
                                            }
                                        }
                                    }
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                            // Returning false lets Glide put the drawable into imageView.
                            return false;
                        }
                    }).into(imageView);
        } else {
            showFallback();
            if (adsListener != null) {
                adsListener.adLoadFail();
            }
        }
    }

    /**
     * Uses the same default-image choice as initView.
     */
    private void showFallback() {
        if (hasDefault) {
            imageView.setImageResource(defaultImageRes != 0 ? defaultImageRes : R.drawable.ad_default_image_banner);
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * Sizes are raw pixels: a 60 x 24 label with 16px text and an 8px margin at the bottom corner
     * chosen by tipRight. The text is half-transparent white.
     */
    private void setAdTip(boolean showAdTip) {
        if (showAdTip) {
            adTipView = new TextView(context);
            adTipView.setText("广告");
            adTipView.setTextColor(Color.parseColor("#80ffffff"));
            adTipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16);
            adTipView.setIncludeFontPadding(false);
            Drawable background = ContextCompat.getDrawable(context, R.drawable.bg_round_corner);
            adTipView.setBackground(background);
            adTipView.setGravity(Gravity.CENTER);
            LayoutParams layoutParams = new LayoutParams(60, 24);
            if (tipRight) {
                layoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                layoutParams.bottomMargin = 8;
                layoutParams.rightMargin = 8;
            } else {
                layoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
                layoutParams.bottomMargin = 8;
                layoutParams.leftMargin = 8;
            }
            addView(adTipView, layoutParams);
            adTipView.bringToFront();
        }

    }

    /**
     * Public entry point, also reached from both loadAd paths; a later call replaces the current
     * ad and reloads.
     */
    public void showAd(AdBean adBean) {
        this.adBean = adBean;
        loadImage();
    }

    /**
     * Returns at once when detached, which also ends any retry chain. Until the image has loaded
     * and some part of it is visible on screen, it retries every 1000 ms. Once both hold, it shows
     * the label and sends the impression, but only if the bean has an impression URL; it does not
     * reschedule in that case.
     */
    @Override
    public void exposure() {
        if (!attached) {
            return;
        }
        ImageView imageView = (ImageView) getChildAt(0);
        if (imageView == null) {
            return;
        }
        Rect rect = new Rect();
        boolean visibleRect = imageView.getGlobalVisibleRect(rect);
        AdLog.info(TAG, "\n图片是否加载成功：" + imageLoaded + "\n获取全局可见区域：" + visibleRect + "\n当前广告位ID:" + slotId);
        if (imageLoaded && visibleRect) {
            if (adBean != null && !TextUtils.isEmpty(adBean.getImpressionUrl())) {
                AdLog.info(TAG, "曝光广告位：" + slotId);
                setAdTipVisible(showAdTip);
                if (dataManger != null) {
                    dataManger.adExposure(adBean.getImpressionUrl(), context.getApplicationContext());
                }
            }
        } else {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    exposure();
                }
            }, 1000);
        }
    }

    @Nullable
    @Override
    public AdBean getAdBean() {
        return adBean;
    }

    public AdsListener getAdsListener() {
        return adsListener;
    }

    /**
     * Replays a load that arrived while detached.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        if (pendingLoad) {
            pendingLoad = false;
            loadImage();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Later loadImage calls are deferred, and pending exposure retries stop at their attached
        // check.
        attached = false;
    }

    /**
     * This also fires when an ancestor's visibility changes, so becoming VISIBLE starts an
     * exposure attempt.
     */
    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            exposure();
        }
    }

    public void setAdsListener(AdsListener adsListener) {
        this.adsListener = adsListener;
    }

    /**
     * Empty slot IDs are ignored. The data manager is created once and reused. Resetting
     * imageLoaded makes exposure wait for the new slot's image, and loadAd runs on the disk IO
     * executor because it reads AdCache.
     */
    public void setSlotId(final String slotId) {
        if (TextUtils.isEmpty(slotId)) {
            return;
        }
        if (dataManger == null) {
            dataManger = new MXAdDataManger();
        }
        imageLoaded = false;
        this.slotId = slotId;
        AdLog.info(TAG, "setSlotId: " + this.slotId);
        MXAdsInstance.getInstance(getContext()).getAppExecutors().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                loadAd();
            }
        });
    }
}
