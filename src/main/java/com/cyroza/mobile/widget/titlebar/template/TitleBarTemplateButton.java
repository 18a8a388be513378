/*
 * Builds a title-bar button: a LinearLayout wrapper holding one Button whose background is the
 * given drawable resource. Each constructor stores the resource, gravity and listener before
 * calling initView. This order matters because initView reads those fields. The wrapper takes the
 * shared button style from TitleBarTemplateHelper. Its own click listener forwards to the caller's
 * listener and then reports the click to the Sensors Data tracker.
 */
package com.cyroza.mobile.widget.titlebar.template;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 统一的button样式
 */
public class TitleBarTemplateButton extends LinearLayout
{
    public Button mTitleView;
    private OnClickListener mListener;
    private int mGravity = Gravity.CENTER;

    private int mRes;

    /**
     *
     * @param context
     * @param res
     * @param gravity:方向，如Gravity.CENTER
     * @param onClickListener
     */
    public TitleBarTemplateButton(Context context, int res, int gravity, OnClickListener onClickListener)
    {
        super(context);
        this.mListener = onClickListener;
        this.mRes = res;
        mGravity = gravity;
        initView();
    }

    public TitleBarTemplateButton(Context context, int res, OnClickListener onClickListener)
    {
        super(context);
        this.mListener = onClickListener;
        this.mRes = res;
        mGravity = Gravity.CENTER;
        initView();
    }

    public void initView()
    {
        // Horizontal padding is zero; the minimum width and height come from the title-bar button
        // dimensions.
        TitleBarTemplateHelper.applyButtonStyle(getContext(), this, mGravity, 0);
        mTitleView = TitleBarTemplateHelper.createButton(getContext());
        // The drawable is set as the Button's background, not as a foreground image, so it
        // stretches to the Button's size.
        mTitleView.setBackgroundResource(mRes);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(mTitleView, layoutParams);
        // The listener sits on the wrapper, so v is the wrapper. A null caller listener still has
        // its click recorded.
        setOnClickListener(new OnClickListener()
        {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v)
            {
                if (mListener != null)
                {
                    mListener.onClick(v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
