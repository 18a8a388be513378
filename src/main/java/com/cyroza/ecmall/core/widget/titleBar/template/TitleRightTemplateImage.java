/*
 * Right-slot icon: a button-styled LinearLayout holding one ImageView that shows the given
 * drawable resource. Taps on the layout reach the optional listener and are then tracked with
 * SensorsDataAutoTrackHelper.
 */
package com.cyroza.ecmall.core.widget.titleBar.template;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TitleRightTemplateImage extends LinearLayout {
    public ImageView mTitleView;
    private OnClickListener mListener;
    /**
     * Drawable resource id for the ImageView, set once by a constructor and read only by initView.
     */
    private int mRes;
    private int mGravity = Gravity.CENTER;

    public TitleRightTemplateImage(Context context, int res, int gravity, OnClickListener listener) {
        super(context);
        mListener = listener;
        mRes = res;
        mGravity = gravity;
        initView();
    }

    public TitleRightTemplateImage(Context context, int res, OnClickListener listener) {
        super(context);
        mListener = listener;
        mRes = res;
        mGravity = Gravity.CENTER;
        initView();
    }

    public void initView() {
        setBackgroundColor(Color.TRANSPARENT);
        // Gives the layout the minimum width and height from the title bar dimensions, so a small
        // icon still gets a tap area at least that large, placed by mGravity.
        TitleBarViewFactory.applyButtonStyle(getContext(), this, mGravity);
        mTitleView = TitleBarViewFactory.createImageView(getContext());
        mTitleView.setImageResource(mRes);
        // Without explicit params the ImageView gets the LinearLayout default of wrap-content in
        // both directions, so it shows the drawable at its own size.
        addView(mTitleView);
        setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The tap is tracked whether or not a listener is set.
                if (mListener != null) {
                    mListener.onClick(v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    public interface OnClickListener {
        public abstract void onClick(View v);
    }
}
