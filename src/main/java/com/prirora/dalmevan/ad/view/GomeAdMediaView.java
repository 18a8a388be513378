/*
 * Shows one ad image for a slot ID inside an inflated LinearLayout, and hides the layout when no
 * ad can be shown. Each constructor ends in initView, which calls setSlotId; that creates an
 * MXAdDataManger on first use and starts loadAd. On success the AdBean is stored and showImage
 * loads its resource URL through ImageCacheManager and sets a click handler. When the loader
 * reports success, scroll checks whether the image is on screen and reports an impression. adBean
 * and imageLoaded are shared by these callbacks and by scroll, which is public so callers can
 * repeat the check.
 */
package com.prirora.dalmevan.ad.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.prirora.dalmevan.ad.R;
import com.prirora.dalmevan.ad.bean.AdBean;
import com.prirora.dalmevan.ad.listener.ImageStatusListener;
import com.prirora.dalmevan.ad.listener.RequestError;
import com.prirora.dalmevan.ad.listener.RequestSuccess;
import com.prirora.dalmevan.ad.manger.MXAdDataManger;
import com.prirora.dalmevan.ad.util.AdLog;
import com.prirora.dalmevan.ad.util.AdUtils;
import com.prirora.dalmevan.ad.util.ImageCacheManager;
import com.prirora.dalmevan.ad.volley.VolleyError;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class GomeAdMediaView extends LinearLayout {

    private static final String TAG = "GomeAdMediaView";
    private String slotId;
    private Context context;
    private View rootView;
    private boolean roundCorners;
    private boolean imageLoaded;
    private AdBean adBean;
    private int imageWidth;
    private RoundImageView imageView;
    private MXAdDataManger adDataManager;

    /**
     * Reads slotIds and hasRoundCorners before initView, because initView passes slotId to
     * setSlotId. A missing slotIds attribute gives null, and setSlotId then returns without
     * loading.
     */
    public GomeAdMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GomeAdMediaView);
        slotId = typedArray.getString(R.styleable.GomeAdMediaView_slotIds);
        roundCorners = typedArray.getBoolean(R.styleable.GomeAdMediaView_hasRoundCorners, false);
        typedArray.recycle();
        initView();
    }

    /**
     * Fields are assigned before initView so that the load started there uses this slotId.
     */
    public GomeAdMediaView(Context context, String slotId, boolean roundCorners) {
        super(context);
        this.context = context;
        this.slotId = slotId;
        this.roundCorners = roundCorners;
        initView();
    }

    /**
     * @param mContext 上下文
     * @return int 屏幕宽高中的较小值
     */
    private static int getScreenWidth(Context mContext) {
        // Takes the smaller display dimension, so the result does not change with orientation;
        // e.g. a 1080x2340 display gives 1080.
        WindowManager manager = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        Display mDisplay = manager.getDefaultDisplay();
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        mDisplay.getMetrics(mDisplayMetrics);
        return Math.min(mDisplayMetrics.widthPixels,
                mDisplayMetrics.heightPixels);
    }

    private void initView() {
        // Inflating with this as parent attaches the layout and returns this view itself, so
        // rootView.setVisibility below shows or hides the whole view.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_ad_item, this);
        imageView = rootView.findViewById(R.id.roundImageView);
        // Image width is the screen's short side minus AdUtils.dpToPx(context, 28), kept
        // non-negative by Math.abs; e.g. 1080 minus a conversion of 84 gives 996. showImage passes
        // it to ImageCacheManager.
        imageWidth = Math.abs(getScreenWidth(context) - AdUtils.dpToPx(context, 28.0F));
        // A null slotId stops here. An empty one creates the manager, but loadAd then skips the
        // request.
        setSlotId(slotId);
    }

    private void loadAd() {
        //再次判断广告位ID的合法性。
        if (!TextUtils.isEmpty(slotId)) {
            adDataManager.loadData(slotId, context.getApplicationContext(), new RequestSuccess<AdBean>() {
                        @Override
                        public void onResponse(AdBean response) {
                            super.onResponse(response);
                            // Stored before showImage so the click handler and scroll both read
                            // this response.
                            adBean = response;
                            showImage();
                        }
                    }
                    , new RequestError() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            super.onErrorResponse(error);
                            // A failed request hides the layout instead of leaving an empty slot.
                            rootView.setVisibility(GONE);
                        }
                    });
        }
    }

    private void showImage() {
        // A null bean or empty resource URL falls to the else branch and hides the layout.
        if ((adBean != null) && AdUtils.isNotEmpty(adBean.getResourceUrl())) {
            AdLog.info(TAG, "imageUrl:mSlotId=" + slotId);
            ImageCacheManager.loadImage(context.getApplicationContext(), adBean.getResourceUrl(), imageView, new ImageStatusListener() {
                @Override
                public void success(boolean imageLoadStatus) {
                    // The loader's status is kept so that later scroll calls report impressions
                    // only for an image that actually loaded.
                    GomeAdMediaView.this.imageLoaded = imageLoadStatus;
                    if (imageLoaded) {
                        rootView.setVisibility(VISIBLE);
                        scroll();
                    } else {
                        rootView.setVisibility(GONE);
                    }
                }
            }, imageWidth, 0);
            // The click handler is set as soon as a URL exists, before the image finishes loading,
            // and reads adBean at click time.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if ((adBean != null) && AdUtils.isNotEmpty(adBean.getLandPage())) {
                        // The land page is sent as the external_link extra of a VIEW intent for a
                        // fixed custom-scheme URI. NEW_TASK is needed because context may not be
                        // an Activity.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("gpluseshop://external.link.bridge"));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("external_link", adBean.getLandPage());
                        // Any failure to start the activity, such as no handler for the URI, is
                        // ignored, so the click log below is still sent.
                        try {
                            context.startActivity(intent);
                        } catch (Exception e) {
                        }
                        if (AdUtils.isNotEmpty(adBean.getClickUrl()) && (adDataManager != null)) {
                            adDataManager.kClickLogNotification(adBean.getClickUrl(), context.getApplicationContext());
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            rootView.setVisibility(GONE);
        }
    }

    /**
     * Reports an impression when the image has loaded and some part of it is on screen. Each call
     * that passes these checks reports again, because no earlier report is recorded. The
     * synchronized block serialises calls on the same view.
     */
    public void scroll() {
        synchronized (this) {
            if (imageView != null) {
                Rect rect = new Rect();
                boolean localVisibleRect = imageView.getGlobalVisibleRect(rect);
                AdLog.info(GomeAdMediaView.TAG, "图片是否加载成功：" + imageLoaded + "" +
                        "\n获取全局可见区域：" + localVisibleRect + "" +
                        "\n当前广告位ID:" + slotId);
                if ((imageLoaded) && (localVisibleRect)) {
                    if ((adBean != null) && AdUtils.isNotEmpty(adBean.getImpressionUrl())) {
                        AdLog.info(GomeAdMediaView.TAG, "曝光广告位：" + slotId);
                        if (adDataManager != null) {
                            adDataManager.adExposure(adBean.getImpressionUrl(), context.getApplicationContext());
                        }
                    }
                }
            }
        }
    }

    public void setSlotId(String slotId) {
        if (null == slotId) {
            return;
        }
        this.slotId = slotId;
        // The manager is created once and reused for any later slot ID.
        if (adDataManager == null) {
            adDataManager = new MXAdDataManger();
        }
        loadAd();
    }
}
