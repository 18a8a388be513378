/*
 * Builds a title-bar icon item: a LinearLayout holding an ImageView drawn from a drawable
 * resource, followed for some resources by a text label. The constructors store the resource,
 * gravity and listener before initView reads them. The label is chosen by substring match on the
 * resource entry name. Clicks on the wrapper go to the caller's listener and then to the Sensors
 * Data tracker.
 */
package com.cyroza.mobile.widget.titlebar.template;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyroza.mobile.widget.titlebar.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 统一的button样式
 */
public class TitleBarTemplateImage extends LinearLayout
{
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

    public void initView()
    {
        setBackgroundColor(Color.TRANSPARENT);
        TitleBarTemplateHelper.applyImageStyle(getContext(), this, mGravity);
        mTitleView = TitleBarTemplateHelper.createImage(getContext());
        mTitleView.setImageResource(mRes);
        addView(mTitleView);
        // the picture's word beside it (the pictures are placeholders), by what its name tells
        String name = getResources().getResourceEntryName(mRes);
        // The checks run in order and the first match wins. A name such as ic_search_more gets the
        // search label. A name with none of the four words gives 0, and no label is added.
        int word = name.contains("close") ? R.string.title_bar_close : name.contains("scan") ? R.string.title_bar_scan
                : name.contains("search") ? R.string.title_bar_search : name.contains("more") ? R.string.title_bar_more : 0;
        if (word != 0) {
            TextView text = TitleBarTemplateHelper.createRightText(getContext());
            text.setText(word);
            // The label gets a 4dp gap before it, truncated to pixels; at density 2.75 that is 11
            // px.
            text.setPadding((int) (4 * getResources().getDisplayMetrics().density), 0, 0, 0);
            addView(text);
        }
        // The listener sits on the wrapper, so a tap on either the icon or the label reaches the
        // caller's listener.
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
