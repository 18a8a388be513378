package com.cyroza.mobile.widget.titlebar.template;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 统一的button样式
 */
public class TitleBarTemplateImage extends LinearLayout
{
    /**
     * Public so callers can swap the image after construction.
     */
    public ImageView mTitleView;
    private OnClickListener mListener;
    private int mRes;
    private int mGravity = Gravity.CENTER;

    /**
     * @param context
     * @param res
     * @param gravity:方向，如Gravity.CENTER
     * @param onClickListener
     */
    public TitleBarTemplateImage(Context context, int res, int gravity, OnClickListener onClickListener)
    {
        super(context);
        this.mListener = onClickListener;
        this.mRes = res;
        mGravity = gravity;
        initView();
    }

    public TitleBarTemplateImage(Context context, int res, OnClickListener onClickListener)
    {
        super(context);
        this.mListener = onClickListener;
        this.mRes = res;
        mGravity = Gravity.CENTER;
        initView();
    }

    /**
     * The layout's background is set to transparent first, and then applyImageStyle sets the
     * selector background.
     */
    public void initView()
    {
        setBackgroundColor(Color.TRANSPARENT);
        TitleBarTemplateHelper.applyImageStyle(getContext(), this, mGravity);
        mTitleView = TitleBarTemplateHelper.createImage(getContext());
        mTitleView.setImageResource(mRes);
        addView(mTitleView);
        // The caller's listener runs first, if there is one. Tracking runs on every click,
        // including when the listener is null.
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
