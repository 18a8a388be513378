/*
 * Left-slot back control: a LinearLayout styled by applyLeftStyle that holds the back image and a
 * text label. A tap goes to the caller's listener if one was given and otherwise finishes the
 * hosting Activity. Either way, the tap is then reported through SensorsDataAutoTrackHelper.
 */
package com.cyroza.ecmall.core.widget.titleBar.template;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyroza.ecmall.widget.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TitleLeftTemplateBack extends LinearLayout {
    public View mTitleView;
    private Context mContext;
    private OnClickListener mOnClickListener;


    public TitleLeftTemplateBack(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    /**
     * The listener is stored before initView runs, but the click handler reads it only when a tap
     * happens.
     */
    public TitleLeftTemplateBack(Context context, OnClickListener onClickListener) {
        super(context);
        mOnClickListener = onClickListener;
        mContext = context;
        initView();
    }

    public void initView() {
        TitleBarViewFactory.applyLeftStyle(getContext(), this);
        mTitleView = TitleBarViewFactory.createBackView(getContext());
        addView(mTitleView);
        // the back's word beside its picture (a placeholder)
        TextView word = TitleBarViewFactory.createRightText(getContext());
        word.setText(R.string.title_bar_back);
        // Converts 4 dp to pixels by hand, e.g. density 2.0 gives 8 px of space between the image
        // and the label.
        word.setPadding((int) (4 * getResources().getDisplayMetrics().density), 0, 0, 0);
        addView(word);
        // View.OnClickListener is qualified because the nested OnClickListener interface hides the
        // inherited name inside this class.
        setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                if (mOnClickListener != null) {
                    mOnClickListener.onClick(v);
                } else {
                    ((Activity) mContext).finish();
                }

                // Runs after the handler, so if the handler throws, the click is not tracked.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    public interface OnClickListener {
        public abstract void onClick(View v);
    }
}
