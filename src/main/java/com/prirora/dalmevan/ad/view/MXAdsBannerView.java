/*
 * Banner ad view: a FrameLayout that holds one ImageView, rounded when roundCorners is set, plus
 * an optional "广告" label, and draws the ad image for a slot ID with Glide. Each constructor
 * assigns its fields, initView builds the children from them, and setSlotId then resets
 * imageLoaded and calls loadAd. The response passes through updateAdData into showImage. Any
 * failed step ends in showDefaultImage, which shows a default drawable or hides the view, and in
 * adLoadFail on the AdsListener. exposure reports an impression only while the view is attached,
 * after Glide has delivered the image and it is visible; until then it retries every second.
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
import com.prirora.dalmevan.ad.util.AdLog;
import com.prirora.dalmevan.ad.util.AdUtils;
import com.prirora.dalmevan.ad.volley.VolleyError;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 广告基础绑定View
 *
 */

public class MXAdsBannerView extends FrameLayout implements BaseAdView {
    public static final String TAG = "MXAdsBannerView";
    private int screenWidth;
    /**
     * Defaults to true, so the constructors that take no tipBottom place the label at the bottom.
     */
    private boolean tipBottom = true;
    private boolean tipRight;
    private String slotId;                       //广告位ID
    private Context context;
    private ImageView imageView;
    private AdsListener adsListener;          //广告状态返回
    private boolean showDefault;
    private boolean showAdTip = true;
    private boolean roundCorners;
    private AdBean adBean;
    /**
     * Set only in Glide's onResourceReady and cleared by setSlotId; exposure requires it.
     */
    private boolean imageLoaded;
    private MXAdDataManger adDataManager;     //广告数据加载类
    private TextView adTipView;
    /**
     * Kept by onAttachedToWindow and onDetachedFromWindow. While it is false, exposure does
     * nothing and stops retrying.
     */
    private boolean attachedToWindow;
    /**
     * Counts the showImage calls that start a Glide load; used only in the log.
     */
    private int loadCount;
    @DrawableRes
    private int defaultDrawableRes = 0;
    /**
     * Optional Glide defaults given through setSlotId(String, RequestOptions). When null,
     * showImage falls back to ARGB_8888 GIF decoding.
     */
    private RequestOptions requestOptions;

    /**
     * Fields must be set before initView, which reads roundCorners, showDefault, showAdTip and the
     * tip position to build the children. setSlotId comes last because it starts the request.
     */
    public MXAdsBannerView(Context context, String slotId, boolean tipRight, boolean tipBottom, boolean showDefault, AdsListener adsListener) {
        super(context);
        this.context = context;
        this.tipRight = tipRight;
        this.tipBottom = tipBottom;
        this.showDefault = showDefault;
        this.adsListener = adsListener;
        initView();
        setSlotId(slotId);
    }

    public MXAdsBannerView(Context context, String slotId, boolean tipRight, boolean tipBottom, boolean showDefault, boolean showAdTip, boolean roundCorners, @DrawableRes int defaultDrawableRes, AdsListener adsListener) {
        super(context);
        this.context = context;
        this.tipRight = tipRight;
        this.tipBottom = tipBottom;
        this.showDefault = showDefault;
        this.showAdTip = showAdTip;
        this.roundCorners = roundCorners;
        this.defaultDrawableRes = defaultDrawableRes;
        this.adsListener = adsListener;
        initView();
        setSlotId(slotId);
    }

    /**
     * tipBottom is not taken here and keeps its field default of true.
     */
    public MXAdsBannerView(Context context, String slotId, boolean tipRight, boolean showDefault, AdsListener adsListener) {
        super(context);
        this.context = context;
        this.tipRight = tipRight;
        this.showDefault = showDefault;
        this.adsListener = adsListener;
        initView();
        setSlotId(slotId);
    }

    /**
     * As above, tipBottom keeps its default of true; the other options are applied before initView
     * reads them.
     */
    public MXAdsBannerView(Context context, String slotId, boolean tipRight, boolean showDefault, boolean showAdTip, boolean roundCorners, @DrawableRes int defaultDrawableRes, AdsListener adsListener) {
        super(context);
        this.context = context;
        this.tipRight = tipRight;
        this.showDefault = showDefault;
        this.showAdTip = showAdTip;
        this.roundCorners = roundCorners;
        this.defaultDrawableRes = defaultDrawableRes;
        this.adsListener = adsListener;
        initView();
        setSlotId(slotId);
    }

    /**
     * When read from XML, tipRight defaults to true. A missing slotID leaves slotId null, so
     * setSlotId returns without loading.
     */
    public MXAdsBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MXAdsBannerView);
        slotId = typedArray.getString(R.styleable.MXAdsBannerView_slotID);
        tipRight = typedArray.getBoolean(R.styleable.MXAdsBannerView_tipRight, true);
        tipBottom = typedArray.getBoolean(R.styleable.MXAdsBannerView_tipBottom, true);
        showDefault = typedArray.getBoolean(R.styleable.MXAdsBannerView_hasDefault, false);
        showAdTip = typedArray.getBoolean(R.styleable.MXAdsBannerView_hasAdTip, true);
        defaultDrawableRes = typedArray.getResourceId(R.styleable.MXAdsBannerView_defaultDrawable, 0);
        roundCorners = typedArray.getBoolean(R.styleable.MXAdsBannerView_hasRoundCorner, false);
        typedArray.recycle();
        initView();
        setSlotId(slotId);
    }

    /**
     * @param mContext 上下文
     * @return int 屏幕宽高中的较小值
     */
    private static int getScreenWidth(Context mContext) {
        // Takes the smaller display dimension, which does not depend on orientation; e.g.
        // 1080x2340 gives 1080.
        WindowManager manager = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        Display mDisplay = manager.getDefaultDisplay();
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        mDisplay.getMetrics(mDisplayMetrics);
        return Math.min(mDisplayMetrics.widthPixels,
                mDisplayMetrics.heightPixels);
    }

    private void initView() {
        screenWidth = getScreenWidth(context);
        // Asks for MATCH_PARENT in both directions; a parent that adds this view with its own
        // LayoutParams overrides this.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The image view is added as the first child, which exposure relies on when it reads
        // getChildAt(0).
        imageView = roundCorners ? new RoundImageView(context) : new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        LayoutParams layoutParams = new LayoutParams(-1, -1);
        layoutParams.gravity = Gravity.CENTER;
        addView(imageView, layoutParams);
        // The default drawable is shown from construction so the slot is not blank while the ad
        // loads.
        if (showDefault) {
            if (defaultDrawableRes != 0) {
                imageView.setImageResource(defaultDrawableRes);
            } else {
                imageView.setImageResource(R.drawable.ad_default_image_banner);
            }
        }
        AdLog.info(TAG, "显示广告标:" + showAdTip);
        // The label is created only when showAdTip is true. It is then hidden until an image loads
        // or an impression is reported.
        setAdTip(showAdTip);
        setAdTipVisible(false);
    }

    private void setAdTipVisible(boolean visible) {
        // adTipView stays null when the label was never created, so every caller can invoke this
        // unconditionally.
        if (adTipView == null) return;
        if (visible) {
            adTipView.setVisibility(VISIBLE);
            // bringToFront keeps the label drawn above the image.
            adTipView.bringToFront();
            AdLog.info(TAG, "展示广告标签。");
        } else {
            adTipView.setVisibility(INVISIBLE);
        }
    }

    private void loadAd() {
        //再次判断广告位ID的合法性。
        if (!TextUtils.isEmpty(slotId)) {
            // The response goes to updateAdData, which is also the public entry point for an
            // AdBean obtained elsewhere.
            adDataManager.loadData(slotId, context.getApplicationContext(), new RequestSuccess<AdBean>() {
                        @Override
                        public void onResponse(AdBean response) {
                            super.onResponse(response);
                            updateAdData(response);
                        }
                    }
                    , new RequestError() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            super.onErrorResponse(error);
                            AdLog.info(TAG, "error" + error.toString() +
                                    "slotId:" + slotId);
                            // A request error takes the same fallback as a missing URL or a failed
                            // image load.
                            showDefaultImage();
                            if (adsListener != null) {
                                adsListener.adLoadFail();
                            }
                        }
                    });
        }
    }

    /**
     * 展示广告
     */
    private void showImage() {
        // A null bean or empty resource URL skips Glide and goes straight to the fallback and
        // adLoadFail.
        if ((adBean != null) && AdUtils.isNotEmpty(adBean.getResourceUrl())) {
            // Made visible again in case an earlier failure with showDefault off set the view to
            // GONE.
            setVisibility(VISIBLE);
            AdLog.info(TAG, "该View第" + (++loadCount) + "次触发加载图片:" +
                    adBean.getResourceUrl() + " ,slotId=" + slotId);
            // Glide.with(this) ties the request to the lifecycle of this view's host.
            // requestOptions are applied when set; otherwise GIFs decode as ARGB_8888. Calling
            // into(imageView) replaces any earlier request on the same image view.
            Glide.with(this).applyDefaultRequestOptions(requestOptions != null ? requestOptions : new RequestOptions().set(GifOptions.DECODE_FORMAT, DecodeFormat.PREFER_ARGB_8888)).load(adBean.getResourceUrl()).listener(new RequestListener() {

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                            // The listener is told of the failure only after the fallback is in
                            // place.
                            showDefaultImage();
                            if (adsListener != null) {
                                adsListener.adLoadFail();
                            }
                            // Returning true keeps Glide from replacing the default image with its
                            // own error drawable.
                            return true;
                        }

                        @Override
                        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                            // imageLoaded is set here and reset by setSlotId.
                            // Impressions are reported only after a successful load.
                            imageLoaded = true;
                            setAdTipVisible(showAdTip);
                            if (adsListener != null) {
                                adsListener.adLoadSuccess(MXAdsBannerView.this);
                            }
                            // The click handler is installed on the whole banner only once an
                            // image is ready. On a first load, clicks before this point have no
                            // handler.
                            setOnClickListener(new View.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View v) {
                                    // Clicks act only when the ad has a land page and an
                                    // AdsListener is set. The bean is passed to adClick, and the
                                    // click URL is logged only in that case.
                                    if ((adBean != null) && AdUtils.isNotEmpty(adBean.getLandPage())) {
                                        if (adsListener != null) {
                                            adsListener.adClick(adBean);
                                            if (AdUtils.isNotEmpty(adBean.getClickUrl()) && (adDataManager != null)) {
                                                adDataManager.kClickLogNotification(adBean.getClickUrl(), context.getApplicationContext());
                                            }
                                        }
                                    }
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                            // Returning false lets Glide set the loaded image into imageView.
                            return false;
                        }
                    }
            ).into(imageView);
        } else {
            showDefaultImage();
            if (adsListener != null) {
                adsListener.adLoadFail();
            }
        }
    }

    private void showDefaultImage() {
        // With showDefault the slot keeps a placeholder; without it the whole banner collapses to
        // GONE.
        if (showDefault) {
            if (defaultDrawableRes != 0) {
                imageView.setImageResource(defaultDrawableRes);
            } else {
                imageView.setImageResource(R.drawable.ad_default_image_banner);
            }
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * Builds the label once. Its sizes and margins are raw pixels (a 60x24 box, 16 px text, 8 px
     * inset) and are not scaled by density.
     */
    private void setAdTip(boolean adTip) {
        if (adTip) {
            adTipView = new TextView(context);
            adTipView.setText("广告");
            adTipView.setTextColor(Color.parseColor("#80ffffff"));
            adTipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16);
            adTipView.setIncludeFontPadding(false);
            Drawable dra = ContextCompat.getDrawable(context, R.drawable.bg_round_corner);
            adTipView.setBackground(dra);
            adTipView.setGravity(Gravity.CENTER);
            LayoutParams params = new LayoutParams(60, 24);
            // tipRight and tipBottom pick one of four corners; e.g. tipRight false with tipBottom
            // true gives LEFT|BOTTOM with 8 px left and bottom margins.
            if (tipRight) {
                if (tipBottom) {
                    params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                    params.bottomMargin = 8;
                } else {
                    params.gravity = Gravity.RIGHT | Gravity.TOP;
                    params.topMargin = 8;
                }
                params.rightMargin = 8;
            } else {
                if (tipBottom) {
                    params.gravity = Gravity.LEFT | Gravity.BOTTOM;
                    params.bottomMargin = 8;
                } else {
                    params.gravity = Gravity.LEFT | Gravity.TOP;
                    params.topMargin = 8;
                }
                params.leftMargin = 8;
            }
            addView(adTipView, params);
            // Moves the label to the end of the child list so it draws over the image; the image
            // stays at child 0.
            adTipView.bringToFront();
        }
    }

    /**
     * While attached, this checks whether the image has loaded, some part of child 0 is on screen
     * and the bean has an impression URL. If so, it shows the label and reports the URL. If the
     * image is not loaded or not visible, it reschedules itself after 1000 ms. If those checks
     * pass but the impression URL is empty, it stops without retrying.
     */
    @Override
    public void exposure() {
        if (!attachedToWindow) {
            return;
        }
        // Child 0 is the image view added first in initView; the label is added and moved after
        // it.
        ImageView childAt = (ImageView) getChildAt(0);
        if (childAt != null) {
            Rect rect = new Rect();
            boolean localVisibleRect = childAt.getGlobalVisibleRect(rect);
            AdLog.info(MXAdsBannerView.TAG, "\n图片是否加载成功：" + imageLoaded + "" +
                    "\n获取全局可见区域：" + localVisibleRect + "" +
                    "\n当前广告位ID:" + slotId);
            if ((imageLoaded) && (localVisibleRect)) {
                if ((adBean != null) && !TextUtils.isEmpty(adBean.getImpressionUrl())) {
                    AdLog.info(MXAdsBannerView.TAG, "曝光广告位：" + slotId);
                    setAdTipVisible(showAdTip);
                    if (adDataManager != null) {
                        adDataManager.adExposure(adBean.getImpressionUrl(), context.getApplicationContext());
                    }
                }
            } else {
                // Each failed check posts one retry. Every separate trigger, such as
                // onVisibilityChanged or an outside caller, therefore runs its own chain until it
                // succeeds or the view detaches.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        exposure();
                    }
                }, 1000);
            }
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

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachedToWindow = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing this stops any pending exposure retry at its next run.
        attachedToWindow = false;
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // This runs when this view or any ancestor changes visibility, and visibility belongs to
        // changedView, so an ancestor becoming visible also triggers a check.
        if (visibility == View.VISIBLE) {
            exposure();
        }
    }

    public void setAdsListener(AdsListener l) {
        this.adsListener = l;
    }

    public void setSlotId(String slotId) {
        // Null or empty slot IDs are ignored, leaving the current ad and any load in place.
        if (TextUtils.isEmpty(slotId)) return;
        if (adDataManager == null) {
            adDataManager = new MXAdDataManger();
        }
        // Cleared before the new request so that exposure does not report the previous image under
        // the new slot.
        imageLoaded = false;
        this.slotId = slotId;
        AdLog.info(TAG, "setSlotId: " + this.slotId);
        loadAd();
    }

    /**
     * @param slotId         广告位id
     * @param requestOptions Glide请求配置
     */
    public void setSlotId(String slotId, RequestOptions requestOptions) {
        // requestOptions is assigned after the request starts. showImage reads it when the
        // response is handled, so the options apply only if that happens after this line.
        setSlotId(slotId);
        this.requestOptions = requestOptions;
    }

    public void updateAdData(AdBean adBean) {
        // Replaces the current bean and reruns showImage; a null bean leads to the fallback and
        // adLoadFail.
        this.adBean = adBean;
        showImage();
    }
}
