/*
 * Holds the interest prompt row: its select-interest text calls
 * MineBridgeNavigator.openInterestHost, and the bean is never read.
 */
package com.cyroza.social.circletab.viewholder;

import android.content.Context;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.cyroza.ecmall.business.bridge.mine.MineBridgeNavigator;
import com.cyroza.social.R;
import com.cyroza.social.circletab.bean.CircleTabInterestViewBean;
import com.cyroza.social.databinding.CircleTabListItemInterestBinding;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 感兴趣特讯
 */

public class CircleTabInterestViewHolder extends BaseViewHolder<CircleTabInterestViewBean> {

    private CircleTabListItemInterestBinding binding;

    public CircleTabInterestViewHolder(Context context, View rootView) {
        super(context, rootView);
    }

    @Override
    public void initView(View rootView) {
        binding = DataBindingUtil.bind(rootView);
        // Joins the root, which the base constructor registered, as a view whose taps reach
        // onClick.
        binding.selectInterestText.setOnClickListener(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Only the select-interest text navigates; root taps are only tracked.
        if (v.getId() == R.id.tv_select_interest) {
            MineBridgeNavigator.openInterestHost(context);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * data stays null here, which onClick never reads.
     */
    public void bindData(CircleTabInterestViewBean pData) {
    }

}
