/*
 * Shows one image ad for a slot ID inside a FrameLayout, with an optional small "广告" label pinned
 * to a chosen corner. setSlotId resets the per-slot state and asks MXAdDataManger for the ad. If
 * the bean has a resource URL, Glide loads it into the image; an error, a null bean or an empty
 * URL shows the default drawable or hides the view. Each load outcome counts down loadLatch.
 * exposure() waits on that latch off the main thread, then checks on the main thread that the
 * image is visible and reports the impression at most once per setSlotId call.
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

/**
 * Description: 自定义图片广告位
 */
public class AdImageView extends FrameLayout implements BaseAdView {

    public static final String TAG = "AdImageView";
    private ImageView imageView;
    private AdBean adBean;
    private String slotId;
    private AdsListener listener;
    private boolean showAdTip = true;
    /**
     * True until the impression for the current slot has been reported. exposure() clears it and
     * setSlotId sets it again.
     */
    private boolean hasExposed = true;
    private TextView adTipView;
    private boolean tipRight;
    private boolean tipBottom = true;
    /**
     * When true, a failed load keeps the view visible and shows defaultDrawableRes if one is set.
     * When false, a failed load hides the view.
     */
    private boolean hasDefault;
    /**
     * Set only when Glide reports the image ready; exposure() reports nothing while it is false.
     */
    private boolean adLoaded;
    @DrawableRes
    private int defaultDrawableRes = 0;
    private MXAdDataManger dataManager;
    private Context appContext;
    /**
     * Null means Glide uses options that decode GIF frames as ARGB_8888.
     */
    private RequestOptions requestOptions;
    private int screenSize;
    /**
     * Counted down once per load attempt, and replaced on each setSlotId call so that exposure()
     * waits for the newest load.
     */
    private CountDownLatch loadLatch;

    /**
     * Views built in code always get the label. This constructor keeps tipBottom at true, so the
     * label sits in a bottom corner, on the left or right according to tRight.
     */
    public AdImageView(Context context, String slotId, boolean tRight, boolean hasDefault) {
        super(context);
        this.appContext = context.getApplicationContext();
        this.tipRight = tRight;
        this.hasDefault = hasDefault;
        initView();
        setSlotId(slotId);
    }

    public AdImageView(Context context, String slotId, boolean tRight,boolean tBottom, boolean hasDefault) {
        super(context);
        this.appContext = context.getApplicationContext();
        this.tipRight = tRight;
        this.tipBottom = tBottom;
        this.hasDefault = hasDefault;
        initView();
        setSlotId(slotId);
    }

    public AdImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        appContext = context.getApplicationContext();
        // Attributes are read before initView because initView builds the image and label from
        // them. A missing tipRight or hasAdTip attribute defaults to true, and recycle returns the
        // TypedArray.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.MXAdsBannerView);
        this.slotId = attributes.getString(R.styleable.MXAdsBannerView_slotID);
        tipRight = attributes.getBoolean(R.styleable.MXAdsBannerView_tipRight, true);
        tipBottom = attributes.getBoolean(R.styleable.MXAdsBannerView_tipBottom, true);
        hasDefault = attributes.getBoolean(R.styleable.MXAdsBannerView_hasDefault, false);
        defaultDrawableRes = attributes.getResourceId(R.styleable.MXAdsBannerView_defaultDrawable, 0);
        showAdTip = attributes.getBoolean(R.styleable.MXAdsBannerView_hasAdTip, true);
        attributes.recycle();
        initView();
        // A missing or empty slotID attribute leaves the view idle until setSlotId is called with
        // a real ID.
        setSlotId(slotId);
    }

    /**
     * 获取屏幕宽高中较小的一边
     */
    private static int getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        display.getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;
        // Returns the shorter side in pixels, for example 720 for a 1280 x 720 display.
        return height > width ? width:height;
    }

    /**
     * 初始化视图
     */
    private void initView(){
        loadLatch = new CountDownLatch(1);
        screenSize = getScreenSize(appContext.getApplicationContext());
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView = new ImageView(appContext);
        // FIT_XY stretches the ad to fill the view without keeping its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The default image shows from the start, before any load finishes, but only when
        // hasDefault is set and a drawable was given.
        if(hasDefault && defaultDrawableRes != 0){
            imageView.setImageResource(defaultDrawableRes);
        }
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        addView(imageView, layoutParams);
        AdLog.info(TAG,"显示广告标:"+showAdTip);
        // The label is created first and hidden at once. It appears only after Glide reports the
        // image ready.
        setAdTip(showAdTip);
        updateAdTip(false);
    }

    /**
     * 是否展示出广告标记
     */
    private void updateAdTip(boolean visible){
        // Null when showAdTip was false, so every label update is skipped.
        if(adTipView == null){
            return;
        }
        if(visible) {
            adTipView.setVisibility(VISIBLE);
            adTipView.bringToFront();
            AdLog.info(TAG,"展示广告标签。");
        } else {
            adTipView.setVisibility(GONE);
        }
    }

    /**
     * 加载广告
     */
    private void loadAd(){
        // With no ID there is no request and loadLatch is never counted down; exposure() returns
        // early in the same case.
        if(TextUtils.isEmpty(slotId)){
            return;
        }
        dataManager.loadData(slotId, appContext.getApplicationContext(), new RequestSuccess(){

            public void handleResponse(final AdBean response) {
                super.onResponse(response);
                AdImageView.this.adBean = response;
                // A null bean, or one without a resource URL, is treated as a failed load.
                if(adBean == null || !AdUtils.isNotEmpty(adBean.getResourceUrl())){
                    if(hasDefault){
                        if(defaultDrawableRes != 0){
                            imageView.setImageResource(defaultDrawableRes);
                        }
                    } else {
                        setVisibility(View.GONE);
                    }
                    // The latch is counted down before the fail callback so that a pending
                    // exposure() stops waiting. adLoaded stays false, so it reports nothing.
                    loadLatch.countDown();
                    if(listener != null){
                        listener.adLoadFail();
                    }
                } else {
                    // Made visible again in case an earlier failed load on this view hid it.
                    setVisibility(View.VISIBLE);
                    // requestOptions is read here, when the response arrives, not when the load
                    // started.
                    Glide.with(AdImageView.this)
                            .applyDefaultRequestOptions(requestOptions != null ? requestOptions : new RequestOptions().set(GifOptions.DECODE_FORMAT,DecodeFormat.PREFER_ARGB_8888))
                            .load(adBean.getResourceUrl())
                            .listener(new RequestListener() {

                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object o, Target target, boolean b) {
                                    loadLatch.countDown();
                                    if(listener != null){
                                        listener.adLoadFail();
                                    }
                                    // Returning false lets Glide carry on with its normal failure
                                    // handling. This path neither shows the default image nor
                                    // hides the view.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Object o, Object o2, Target target, DataSource dataSource, boolean b) {
                                    // The raw listener passes the resource as Object, and the cast
                                    // relies on Glide's default drawable loading.
                                    return handleReady((Drawable)o, o2, target, dataSource, b);
                                }


                                public boolean handleReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    // adLoaded is set before the latch is counted down, so
                                    // exposure() sees the loaded state as soon as it stops
                                    // waiting.
                                    adLoaded = true;

                                    updateAdTip(showAdTip);
                                    if(listener != null){
                                        listener.adLoadSuccess(AdImageView.this);
                                    }
                                    loadLatch.countDown();
                                    // Returning false lets Glide still put the drawable into
                                    // imageView.
                                    return false;
                                }
                            })
                            .into(imageView);
                    // The handler reads the adBean field at click time, so it acts on the latest
                    // response rather than the one that installed it.
                    imageView.setOnClickListener(new OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View view) {
                            // A click is reported only when the bean has a landing page and a
                            // listener is set. The click-log request also needs a non-empty click
                            // URL.
                            if(adBean != null && !TextUtils.isEmpty(adBean.getLandPage()) && listener != null){
                                listener.adClick(adBean);
                                if(AdUtils.isNotEmpty(adBean.getClickUrl()) && dataManager != null){
                                    dataManager.kClickLogNotification(adBean.getClickUrl(), appContext.getApplicationContext());
                                }
                            }
                            // Sensors Data click tracking runs on every click, whether or not it
                            // was reported.
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });
                }
            }

            @Override
            public void onResponse(Object response) {
                handleResponse((AdBean)response);
            }
        }, new RequestError() {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                AdLog.info(TAG,error.toString()+":slotId:"+slotId);
                // Counted down first so that a waiting exposure() stops; it then finds adLoaded
                // false and reports nothing.
                loadLatch.countDown();
                if(hasDefault) {
                    if (defaultDrawableRes != 0) {
                        imageView.setImageResource(defaultDrawableRes);
                    }
                } else {
                    setVisibility(View.GONE);
                }
                if(listener != null){
                    listener.adLoadFail();
                }
            }
        });

    }

    private void setAdTip(boolean showAdtip){
        if(showAdtip){
            adTipView = new TextView(appContext);
            adTipView.setText("广告");
            adTipView.setTextColor(Color.parseColor("#80ffffff"));
            // The text size, the 60 x 24 box and the 8 margins are raw pixels, not dp, so the
            // label looks smaller on denser screens.
            adTipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16);
            adTipView.setIncludeFontPadding(false);// 去掉上下的间距
            Drawable drawable = ContextCompat.getDrawable(appContext, R.drawable.bg_round_corner);
            adTipView.setBackground(drawable);
            adTipView.setGravity(Gravity.CENTER);
            LayoutParams layoutParams1 = new LayoutParams(60, 24);

            // tipRight and tipBottom choose one of four corners, and the 8 px margin goes on the
            // two edges that meet at that corner.
            if(tipRight){
                if(tipBottom){
                    layoutParams1.gravity = Gravity.RIGHT|Gravity.BOTTOM;
                    layoutParams1.bottomMargin = 8;
                }else{
                    layoutParams1.gravity = Gravity.RIGHT|Gravity.TOP;
                    layoutParams1.topMargin = 8;
                }
                layoutParams1.rightMargin = 8;
            }else{
                if(tipBottom){
                    layoutParams1.gravity = Gravity.LEFT|Gravity.BOTTOM;
                    layoutParams1.bottomMargin = 8;
                }else{
                    layoutParams1.gravity = Gravity.LEFT|Gravity.TOP;
                    layoutParams1.topMargin = 8;
                }
                layoutParams1.leftMargin = 8;
            }
            addView(adTipView, layoutParams1);
            adTipView.bringToFront();
        }
    }

    /**
     * 数据曝光
     */
    @Override
    public void exposure(){
        if(TextUtils.isEmpty(slotId)){
            return;
        }
        MXAdsInstance.getInstance(getContext()).getAppExecutors().backgroundExecutor().execute(new Runnable() {
            @Override
            public void run() {
                //等待广告加载结束
                try {
                    // Blocks this background thread until the current load succeeds or fails. If
                    // the load never finishes, the thread waits indefinitely.
                    loadLatch.await();
                    // The view checks have to run on the main thread, so the rest of the work is
                    // posted to it.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            // Child 0 is imageView, because initView added it before the label.
                            ImageView targetView = (ImageView)getChildAt(0);
                            if(targetView != null){
                                Rect globalVisibleRect = new Rect();
                                boolean getGlobalRect = targetView.getGlobalVisibleRect(globalVisibleRect);

                                AdLog.info(TAG, "图片是否加载成功："+adLoaded+"\n是否没有曝光过："+hasExposed+"\n获取全局可见区域："+getGlobalRect
                                        +"\n当前广告位ID:"+slotId);

                                // All four must hold: part of the image is on screen, the image
                                // has loaded, this slot has no impression yet, and the bean has an
                                // impression URL. If any one fails the call is skipped, and a
                                // later exposure() can try again.
                                if(getGlobalRect && adLoaded && hasExposed && (adBean != null && !TextUtils.isEmpty(adBean.getImpressionUrl()))){
                                    AdLog.info(TAG,"曝光广告位："+ slotId);
                                    if(dataManager != null){
                                        dataManager.adExposure(adBean.getImpressionUrl(), appContext.getApplicationContext());
                                    }
                                    // Cleared even when dataManager is null, so a later call never
                                    // reports this slot a second time.
                                    hasExposed = false;
                                    if(listener != null){
                                        listener.adExposed();
                                    }
                                }
                            }
                        }
                    });
                } catch (InterruptedException e) {
                    // An interrupted wait reports nothing.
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
        return listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setAdsListener(AdsListener listener) {
        this.listener = listener;
    }

    public void setSlotId(String slotId) {
        // An empty ID is ignored and leaves the current slot and its state unchanged.
        if(TextUtils.isEmpty(slotId)){
            return;
        }
        if(dataManager == null){
            // Created once per view and reused for later slots.
            dataManager = new MXAdDataManger();
        }
        this.hasExposed = true;
        this.adLoaded = false;
        this.slotId = slotId;
        // Replaced before loadAd so that this load's callbacks count down the same latch that
        // exposure() will wait on.
        loadLatch = new CountDownLatch(1);
        AdLog.info(TAG,"slot: "+slotId);
        loadAd();
    }

    public void setSlotId(String slotId, RequestOptions requestOptions){
        setSlotId(slotId);
        // Assigned after setSlotId has started the load; handleResponse picks it up only if the
        // response arrives after this line.
        this.requestOptions = requestOptions;
    }

}
