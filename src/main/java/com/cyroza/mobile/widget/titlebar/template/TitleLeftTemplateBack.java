/*
 * Builds the title-bar back item: a back icon followed by a text label, in a LinearLayout with the
 * back style. Both constructors set the context and the optional listener before initView. A click
 * runs the caller's listener if one was given. Otherwise, when the context is an Activity, it
 * finishes that Activity. In every case the click is reported to the Sensors Data tracker.
 */
package com.cyroza.mobile.widget.titlebar.template;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyroza.mobile.widget.titlebar.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TitleLeftTemplateBack extends LinearLayout
{
    public View mTitleView;

    /**
     * The context is kept so the click handler can finish the Activity when no listener was given.
     */
    private Context mContext;
    private OnClickListener mOnClickListener;

    public TitleLeftTemplateBack(Context context)
    {
        super(context);
        this.mContext = context;
        initView();
    }

    public TitleLeftTemplateBack(Context context,OnClickListener onClickListener)
    {
        super(context);
        this.mOnClickListener = onClickListener;
        this.mContext = context;
        initView();
    }

    public void initView()
    {
        TitleBarTemplateHelper.applyBackStyle(getContext(), this);
        mTitleView = TitleBarTemplateHelper.createBackIcon(getContext());
        addView(mTitleView);
        // the back's word beside its picture (a placeholder)
        TextView word = TitleBarTemplateHelper.createRightText(getContext());
        word.setText(R.string.title_bar_back);
        // The label gets a 4dp gap before it, truncated to whole pixels.
        word.setPadding((int) (4 * getResources().getDisplayMetrics().density), 0, 0, 0);
        addView(word);
        setOnClickListener(new OnClickListener()
        {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v)
            {
                // A given listener replaces the default finish, so the screen stays open unless
                // that listener closes it.
                if (mOnClickListener != null)
                {
                    mOnClickListener.onClick(v);
                }
                else   if (mContext instanceof Activity)
                {
                    ((Activity) mContext).finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
