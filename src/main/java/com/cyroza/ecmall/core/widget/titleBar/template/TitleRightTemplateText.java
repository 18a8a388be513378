/*
 * Right-slot text action: a button-styled LinearLayout holding one single-line TextView from
 * createRightText. The gravity places the text within the minimum-sized area, and taps go to the
 * optional listener and are then tracked.
 */
package com.cyroza.ecmall.core.widget.titleBar.template;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TitleRightTemplateText extends LinearLayout {
    public TextView mTitleView;
    private String mText;
    /**
     * Public and read on each tap, so replacing it after construction takes effect.
     */
    public OnClickListener mlistener;
    /**
     * Gravity passed to applyButtonStyle; it is Gravity.CENTER unless the four-argument
     * constructor supplies another value.
     */
    private int mGravite;

    public TitleRightTemplateText(Context context, String text, OnClickListener listener) {
        super(context);
        mText = text;
        mlistener = listener;
        mGravite = Gravity.CENTER;
        initView();
    }

    public TitleRightTemplateText(Context context, String text, int gravite, OnClickListener listener) {
        super(context);
        mText = text;
        mlistener = listener;
        mGravite = gravite;
        initView();
    }

    public void initView() {
        TitleBarViewFactory.applyButtonStyle(getContext(), this, mGravite);
        mTitleView = TitleBarViewFactory.createRightText(getContext());

        // Null or empty text is skipped, leaving an empty label that still keeps the button's
        // minimum size and stays clickable.
        if (!TextUtils.isEmpty(mText)) {
            mTitleView.setText(mText);
        }
        addView(mTitleView);
        setOnClickListener(new View.OnClickListener() {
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

    public interface OnClickListener {
        public abstract void onClick(View v);
    }
}
