/*
 * Binds a row of two video cards. bindData passes the left and right video beans to bindVideo.
 * bindVideo fills one card's duration, title and cover image, and sets a click handler that opens
 * that video's scheme.
 */
package com.cyroza.social.circletab.viewholder;

import android.content.Context;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.cyroza.ecmall.frame.image.imageload.ImageUtils;
import com.cyroza.social.circletab.bean.CircleTabVideoTwoViewBean;
import com.cyroza.social.circletab.bean.CircleTabVideoViewBean;
import com.cyroza.social.databinding.CircleTabListItemVideoDoubleBinding;
import com.cyroza.social.databinding.CircleTabListItemVideoSingleBinding;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 视频双列
 *
 */
public class CircleTabVideoViewHolder extends BaseViewHolder<CircleTabVideoTwoViewBean> {

    private CircleTabListItemVideoDoubleBinding binding;

    public CircleTabVideoViewHolder(Context context, View itemViews) {
        super(context, itemViews);
    }

    @Override
    public void initView(View itemView) {
        binding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void bindData(CircleTabVideoTwoViewBean viewBean) {
        bindVideo(binding.videoOne, viewBean.getLeftVideo());
        bindVideo(binding.videoTwo, viewBean.getRightVideo());
    }

    /**
     * The parameter named binding shadows the field, so each call works on the single card passed
     * in, not on the whole row.
     */
    private void bindVideo(CircleTabListItemVideoSingleBinding binding, final CircleTabVideoViewBean viewBean) {
        // A missing video leaves that card's text, image and click handler as they were.
        if (viewBean == null) {
            return;
        }
        binding.videoTime.setText(viewBean.getVideoTime());
        binding.videoDesc.setText(viewBean.getVideoName());
        ImageUtils.getInstance(context).loadImage(viewBean.getVideoBgUrl(), binding.videoIcon);
        // The listener captures this bean, so a later bind replaces it with a handler for the new
        // video.
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                openScheme("精彩视频", viewBean.scheme, viewBean);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }
}
