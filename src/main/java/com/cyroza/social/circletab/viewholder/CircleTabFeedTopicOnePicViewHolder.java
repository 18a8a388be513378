/*
 * Binds a topic feed row with one picture: the same text and avatar fields as the text-only row,
 * plus a background image with an optional video flag. The picture is loaded as given when the
 * bean has a scheme; otherwise it is sized by its type and online flag. Root-layout taps open the
 * topic by scheme or, without one, the native detail page.
 */
package com.cyroza.social.circletab.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.cyroza.ecmall.business.bridge.topic.TopicJump;
import com.cyroza.ecmall.business.bridge.topic.param.TopicBridgeParam;
import com.cyroza.ecmall.frame.image.imageload.AspectRatio;
import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.ecmall.frame.image.imageload.ImageUrlBuilder;
import com.cyroza.ecmall.frame.image.imageload.ImageUtils;
import com.cyroza.ecmall.frame.image.imageload.ImageWidth;
import com.cyroza.social.R;
import com.cyroza.social.circletab.bean.CircleTabFeedTopicOnePicViewBean;
import com.cyroza.social.circletab.bean.PictureViewBean;
import com.cyroza.social.databinding.CircleTabListItemTopicOnePicBinding;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 圈子列表-话题（1张有图）
 */

public class CircleTabFeedTopicOnePicViewHolder extends BaseViewHolder<CircleTabFeedTopicOnePicViewBean> {

    private CircleTabListItemTopicOnePicBinding binding;

    public CircleTabFeedTopicOnePicViewHolder(Context context, View rootView) {
        super(context, rootView);
    }

    @Override
    public void initView(View rootView) {
        binding = DataBindingUtil.bind(rootView);
        binding.rootLayout.setOnClickListener(this);
    }

    public void bindData(CircleTabFeedTopicOnePicViewBean pData) {
        this.data = pData;

        binding.topicNameTextView.setText(formatText(binding.topicNameTextView, pData.getTopicName()));
        binding.topicFromTextView.setText(pData.getFeedReason());
        binding.pageViewTextView.setText(pData.getTopicPageView());
        binding.userNameTextView.setText(pData.getUserName());
        // A null scheme selects ImageUrlBuilder sizing; an empty scheme loads directly here yet
        // opens the native page on tap.
        if (pData.scheme != null) {
            ImageUtils.getInstance(context).loadImage(pData.getUserIcon(), binding.userIconView);
        } else {
            ImageUrlBuilder.loadImage(context, binding.userIconView, pData.getUserIcon(),
                    ImageWidth.IMAGE_WIDTH_1_8, AspectRatio.RATIO_1_1);
        }

        PictureViewBean mPictureViewBean = pData.getPictureViewBean();
        // Without a picture bean, the image and video flag keep what an earlier bind set.
        if (mPictureViewBean != null) {
            String type = mPictureViewBean.getType();
            String uri = mPictureViewBean.getPicUrl();
            binding.videoFlagView.setVisibility("video".equals(type) ? View.VISIBLE : View.GONE);
            if(pData.scheme!=null){
                ImageUtils.getInstance(context).loadImage(uri, binding.hotTopicBgImage);
            }else {
                // A "link" picture without a URL shows the ic_launcher drawable; a "link" with a
                // URL falls through to the online-flag rule below.
                if ("link".equals(type) && TextUtils.isEmpty(uri)) {
                    ImageLoader2.loadResourceImage(context, binding.hotTopicBgImage, R.drawable.ic_launcher);
                } else if ("item".equals(type)) {
                    // An "item" picture is requested at IMAGE_WIDTH_1_2 with no fixed ratio.
                    ImageUrlBuilder.loadImage(context, binding.hotTopicBgImage, uri,
                            ImageWidth.IMAGE_WIDTH_1_2, AspectRatio.UNSPECIFIED);
                } else {
                    // Every other type, including null and "video", uses RATIO_16_9. isOnLine 1
                    // builds the URL with ImageUrlBuilder, and any other value loads by ratio
                    // through ImageLoader2. E.g. type "video" with isOnLine 0 shows the flag and
                    // calls loadImageByRatio at IMAGE_WIDTH_1_2 and 16:9.
                    if (mPictureViewBean.getIsOnLine() == 1) {
                        ImageUrlBuilder.loadImage(context, binding.hotTopicBgImage, uri,
                                ImageWidth.IMAGE_WIDTH_1_2, AspectRatio.RATIO_16_9);
                    } else {
                        ImageLoader2.loadImageByRatio(context, binding.hotTopicBgImage, uri,
                                ImageWidth.IMAGE_WIDTH_1_2, AspectRatio.RATIO_16_9);
                    }
                }
            }
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_topic_one_pic) {
            String scheme = data.scheme;
            // A null or empty scheme opens the topic detail by id with an empty group id;
            // otherwise the scheme is dispatched.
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
