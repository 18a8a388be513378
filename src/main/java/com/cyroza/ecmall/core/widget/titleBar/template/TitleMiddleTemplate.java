/*
 * Middle-slot title: a LinearLayout wrapping one single-line, ellipsized TextView made by
 * createMiddleText. Taps on the layout go to the optional listener and are then recorded with
 * SensorsDataAutoTrackHelper.
 */
package com.cyroza.ecmall.core.widget.titleBar.template;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TitleMiddleTemplate extends LinearLayout {
    public TextView mTitleView;
    private String mText;
    /**
     * Public and read at click time, so assigning it after construction changes what a tap calls.
     */
    public OnClickListener mlistener;

    public TitleMiddleTemplate(Context context, String text) {
        super(context);
        mText = text;
        initView();
    }

    public TitleMiddleTemplate(Context context, String text, OnClickListener listener) {
        super(context);
        mText = text;
        mlistener = listener;
        initView();
    }

    public void initView() {
        mTitleView = TitleBarViewFactory.createMiddleText(getContext());
        // Null or empty text is skipped, leaving the TextView blank.
        if (!TextUtils.isEmpty(mText)) {
            mTitleView.setText(mText);
        }
        addView(mTitleView);
        setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // With no listener a tap is still tracked but does nothing else.
                if (mlistener != null) {
                    mlistener.onClick(v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public interface OnClickListener {
        public abstract void onClick(View v);
    }
}
