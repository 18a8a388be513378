/*
 * Right-slot button: a LinearLayout styled as a button area with zero horizontal padding, holding
 * one Button whose background is the given drawable resource. Taps on the layout are forwarded to
 * the optional listener and then tracked.
 */
package com.cyroza.ecmall.core.widget.titleBar.template;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TitleRightTemplateButton extends LinearLayout {
    public Button mTitleView;
    private OnClickListener mListener;
    private int mRes;
    /**
     * Both constructors overwrite this default, and the three-argument one sets the same
     * Gravity.CENTER.
     */
    private int mGravity = Gravity.CENTER;

    public TitleRightTemplateButton(Context context, int res, int gravity, OnClickListener listener) {
        super(context);
        mListener = listener;
        mRes = res;
        mGravity = gravity;
        initView();
    }

    public TitleRightTemplateButton(Context context, int res, OnClickListener listener) {
        super(context);
        mListener = listener;
        mRes = res;
        mGravity = Gravity.CENTER;
        initView();
    }

    public void initView() {
        // Zero padding lets the Button reach the edges of the minimum-sized area.
        TitleBarViewFactory.applyButtonStyleWithPadding(getContext(), this, mGravity, 0);
        mTitleView = TitleBarViewFactory.createButton(getContext());
        // The resource becomes the Button's background rather than an image inside it, so it is
        // stretched to the Button's bounds.
        mTitleView.setBackgroundResource(mRes);
        LinearLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Wrap-content params size the Button by its own content and background instead of filling
        // the layout.
        addView(mTitleView, params);
        setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // A null listener is allowed, and then the tap is only tracked.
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
