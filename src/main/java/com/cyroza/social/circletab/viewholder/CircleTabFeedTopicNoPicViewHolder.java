/*
 * Binds a text-only topic feed row with name, feed reason, page views and author. Taps on the root
 * layout open the topic through its scheme when one is set, otherwise through the native topic
 * detail page by topic id.
 */
package com.cyroza.social.circletab.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.cyroza.ecmall.business.bridge.topic.TopicJump;
import com.cyroza.ecmall.business.bridge.topic.param.TopicBridgeParam;
import com.cyroza.ecmall.frame.image.imageload.AspectRatio;
import com.cyroza.ecmall.frame.image.imageload.ImageUrlBuilder;
import com.cyroza.ecmall.frame.image.imageload.ImageUtils;
import com.cyroza.ecmall.frame.image.imageload.ImageWidth;
import com.cyroza.social.R;
import com.cyroza.social.circletab.bean.CircleTabFeedTopicNoPicViewBean;
import com.cyroza.social.databinding.CircleTabListItemTopicNoPicBinding;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 圈子列表-话题（无图）
 */

public class CircleTabFeedTopicNoPicViewHolder extends BaseViewHolder<CircleTabFeedTopicNoPicViewBean> {

    private CircleTabListItemTopicNoPicBinding binding;

    public CircleTabFeedTopicNoPicViewHolder(Context context, View rootView) {
        super(context, rootView);
    }

    @Override
    public void initView(View rootView) {
        binding = DataBindingUtil.bind(rootView);
        // onClick navigates only for the id ll_topic_no_pic.
        binding.rootLayout.setOnClickListener(this);
    }

    public void bindData(CircleTabFeedTopicNoPicViewBean pData) {
        this.data = pData;

        binding.topicNameTextView.setText(formatText(binding.topicNameTextView, pData.getTopicName()));
        binding.topicFromTextView.setText(pData.getFeedReason());
        binding.pageViewTextView.setText(pData.getTopicPageView());
        binding.userNameTextView.setText(pData.getUserName());
        // A non-null scheme loads the avatar URL as given; a null one goes through ImageUrlBuilder
        // with IMAGE_WIDTH_1_8 and RATIO_1_1. An empty scheme takes the first branch here but
        // counts as no scheme in onClick.
        if (pData.scheme != null) {
            ImageUtils.getInstance(context).loadImage(pData.getUserIcon(), binding.userIconView);
        } else {
            ImageUrlBuilder.loadImage(context, binding.userIconView, pData.getUserIcon(),
                    ImageWidth.IMAGE_WIDTH_1_8, AspectRatio.RATIO_1_1);
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_topic_no_pic) {
            String scheme = data.scheme;
            // A null or empty scheme opens the topic detail by id with an empty group id; any
            // other scheme goes to the dispatcher through openScheme.
            if (TextUtils.isEmpty(scheme)) {
                TopicBridgeParam topicBridgeParam = new TopicBridgeParam();
                topicBridgeParam.topicId = data.getTopicId();
                topicBridgeParam.groupId = "";
                TopicJump.openTopicDetail(context,topicBridgeParam);
            } else {
                openScheme("不断寻觅", scheme, data);
            }
        }
        // Tracks every tap, whether it navigates or not.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
