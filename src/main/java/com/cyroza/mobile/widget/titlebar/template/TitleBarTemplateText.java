/*
 * Builds a right-side text item in the title bar: a LinearLayout with the shared image style
 * holding one single-line TextView. The shortest constructor supplies the default size dimension,
 * default colour and centred gravity. It chains through the middle constructor to the full one,
 * which stores every value before initView reads them. initView replaces the helper's default text
 * size and colour with the stored ones. Clicks on the wrapper go to the listener and then to the
 * Sensors Data tracker.
 */
package com.cyroza.mobile.widget.titlebar.template;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cyroza.mobile.widget.titlebar.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 统一的右边文字样式
 */
public class TitleBarTemplateText extends LinearLayout {
    public TextView mTitleView;
    public OnClickListener mlistener;
    private String mText;
    private float mFontSize;
    private int mFontColor;
    private int mGravite;

    public TitleBarTemplateText(Context context, String text, OnClickListener click) {
        // The dimension is cast to int before widening back to float, so a size of 15.75 px
        // becomes 15 px.
        this(context, text, (int) context.getResources().getDimension(R.dimen.title_bar_defaul_rightlabelsize),
                ContextCompat.getColor(context, R.color.title_bar_default_color), Gravity.CENTER, click);
    }

    public TitleBarTemplateText(Context context, String text, float fontSize, int fontcolor, OnClickListener click) {
        this(context, text, fontSize, fontcolor, Gravity.CENTER, click);
    }

    public TitleBarTemplateText(Context context, String text, float fontSize, int fontcolor, int gravite,
                                OnClickListener click) {
        super(context);
        this.mText = text;
        this.mFontSize = fontSize;
        this.mFontColor = fontcolor;
        this.mlistener = click;
        this.mGravite = gravite;
        initView();
    }

    public void initView() {
        TitleBarTemplateHelper.applyImageStyle(getContext(), this, mGravite);
        mTitleView = TitleBarTemplateHelper.createRightText(getContext());
        // A null or empty text leaves the TextView without text, but it is still added.
        if (!TextUtils.isEmpty(mText)) {
            mTitleView.setText(mText);
        }
        // The size is in pixels, the same unit as the dimension the shortest constructor passes.
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mFontSize);
        mTitleView.setTextColor(mFontColor);
        addView(mTitleView);
        setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (mlistener != null) {
                    mlistener.onClick(v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
