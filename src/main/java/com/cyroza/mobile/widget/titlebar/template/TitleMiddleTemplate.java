/*
 * Builds the centred title text of the title bar: a LinearLayout that fills its space with one
 * single-line, ellipsized TextView. The two-argument constructor keeps the helper's default size
 * and colour and sets no listener. The five-argument constructor sets mHasFontStyle, so initView
 * applies the given pixel size and colour. Clicks on the wrapper go to the listener when present
 * and are always reported to the Sensors Data tracker.
 */
package com.cyroza.mobile.widget.titlebar.template;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 中间文字模板
 */
public class TitleMiddleTemplate extends LinearLayout
{
    public TextView mTitleView;
    public OnClickListener mlistener;
    private String mText;
    private float mFontSize;
    private int mFontColor;
    /**
     * This is true only from the five-argument constructor. It keeps the unset defaults of
     * mFontSize and mFontColor from being applied, because size 0 and colour 0 would leave the
     * title invisible.
     */
    private boolean mHasFontStyle;

    public TitleMiddleTemplate(Context context, String text)
    {
        super(context);
        this.mText = text;
        initView();
    }

    public TitleMiddleTemplate(Context context, String text, float fontSize, int fontcolor, OnClickListener click)
    {
        super(context);
        this.mText = text;
        this.mFontSize = fontSize;
        this.mFontColor = fontcolor;
        this.mHasFontStyle = true;
        this.mlistener = click;
        initView();
    }

    public void initView()
    {
        mTitleView = TitleBarTemplateHelper.createMiddleText(getContext());
        if (!TextUtils.isEmpty(mText))
        {
            mTitleView.setText(mText);
        }
        if (mHasFontStyle)
        {
            mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mFontSize);
            mTitleView.setTextColor(mFontColor);
        }

        // MATCH_PARENT lets the TextView's centre gravity centre the title across the whole
        // wrapper.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mTitleView, layoutParams);

        setOnClickListener(new OnClickListener()
        {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view)
            {
                if (mlistener != null)
                {
                    mlistener.onClick(view);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

}
