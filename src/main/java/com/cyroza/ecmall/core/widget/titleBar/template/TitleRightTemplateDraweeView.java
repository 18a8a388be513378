/*
 * Right-slot remote image: a button-styled LinearLayout holding a square SimpleDraweeView that
 * ImageLoader2 fills from a URL. The constructors chain down to the four-argument one, defaulting
 * the URL to null and the gravity to Gravity.CENTER. displayUrl can swap the image later, and taps
 * go to the optional listener before being tracked.
 */
package com.cyroza.ecmall.core.widget.titleBar.template;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.ecmall.widget.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TitleRightTemplateDraweeView extends LinearLayout {
    public SimpleDraweeView mDraweeView;
    private OnClickListener mListener;
    /**
     * The last non-empty URL passed in; null if none has been given.
     */
    private String mUrl;
    private int mGravity = Gravity.CENTER;

    /**
     * Creates the view with no image, and displayUrl can load one later.
     */
    public TitleRightTemplateDraweeView(Context context, OnClickListener listener) {
        this(context, null, listener);
    }

    public TitleRightTemplateDraweeView(Context context, String url, OnClickListener listener) {
        this(context, url, Gravity.CENTER, listener);
    }

    public TitleRightTemplateDraweeView(Context context, String url, int gravity, OnClickListener listener) {
        super(context);
        mListener = listener;
        mUrl = url;
        mGravity = gravity;
        initView();
    }

    /**
     * Null or empty URLs are ignored, keeping the previous URL and image. Otherwise the new URL is
     * stored before loading, so getUrl returns the one last requested.
     */
    public void displayUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            mUrl = url;
            ImageLoader2.loadImage(getContext(), mDraweeView, mUrl);
        }
    }

    public String getUrl() {
        return mUrl;
    }

    public SimpleDraweeView getSimpleDraweeView() {
        return mDraweeView;
    }

    public void initView() {
        setBackgroundColor(Color.TRANSPARENT);
        TitleBarViewFactory.applyButtonStyle(getContext(), this, mGravity);
        mDraweeView = getRightDraweeView(getContext());
        // Skipped for the null URL from the two-argument constructor, so the view starts blank.
        if (!TextUtils.isEmpty(mUrl)) {
            ImageLoader2.loadImage(getContext(), mDraweeView, mUrl);
        }
        // Width and height both use the same dimension, so the image area stays square whatever
        // the picture's own size.
        LinearLayout.LayoutParams params = new LayoutParams(getResources().getDimensionPixelSize(R.dimen.title_bar_title_drawee_view_size),
                getResources().getDimensionPixelSize(R.dimen.title_bar_title_drawee_view_size));
        addView(mDraweeView, params);
        setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * Returns a new, unstyled SimpleDraweeView, which initView then sizes through its layout
     * params.
     */
    public static SimpleDraweeView getRightDraweeView(Context context) {
        return new SimpleDraweeView(context);
    }

    public interface OnClickListener {
        public abstract void onClick(View v);
    }
}
