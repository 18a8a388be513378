/*
 * Binds a topic feed row with three pictures in left, middle and right slots, plus the shared
 * name, reason, page-view and author fields. Each slot goes through bindPicture. That method loads
 * the URL as given when the bean has a non-empty scheme, and otherwise sizes it by picture type
 * and online flag. Taps on the top layout open the topic by scheme or, without one, the native
 * detail page.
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
import com.cyroza.social.circletab.bean.CircleTabFeedTopicThreePicViewBean;
import com.cyroza.social.circletab.bean.PictureViewBean;
import com.cyroza.social.databinding.CircleTabListItemTopicPicBinding;
import com.cyroza.social.databinding.CircleTabListItemTopicThreePicBinding;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 圈子列表-话题（3张图片）
 */

public class CircleTabFeedTopicThreePicViewHolder extends BaseViewHolder<CircleTabFeedTopicThreePicViewBean> {

    private CircleTabListItemTopicThreePicBinding binding;

    public CircleTabFeedTopicThreePicViewHolder(Context context, View rootView) {
        super(context, rootView);
    }

    @Override
    public void initView(View rootView) {
        // No listener is set here; bindData attaches it to layoutTop on each bind.
        binding = DataBindingUtil.bind(rootView);
    }

    public void bindData(CircleTabFeedTopicThreePicViewBean pData) {
        this.data = pData;

        binding.topicName.setText(formatText(binding.topicName, pData.getTopicName()));
        binding.topicFrom.setText(pData.getFeedReason());
        binding.pageView.setText(pData.getTopicPageView());
        binding.userName.setText(pData.getUserName());
        // The avatar tests the scheme for null while the pictures below test it for emptiness, so
        // a scheme of "" loads the avatar directly but sizes the pictures by type.
        if (pData.scheme != null) {
            ImageUtils.getInstance(context).loadImage(pData.getUserIcon(), binding.userIcon);
        } else {
            ImageUrlBuilder.loadImage(context, binding.userIcon, pData.getUserIcon(),
                    ImageWidth.IMAGE_WIDTH_1_8, AspectRatio.RATIO_1_1);
        }

        bindPicture(binding.picOne, pData.getLeftPic(), !TextUtils.isEmpty(pData.scheme));
        bindPicture(binding.picTwo, pData.getMiddlePic(), !TextUtils.isEmpty(pData.scheme));
        bindPicture(binding.picThree, pData.getRightPic(), !TextUtils.isEmpty(pData.scheme));
        // onClick navigates only when the tapped id is ll_topic_three_pic.
        binding.layoutTop.setOnClickListener(this);
    }

    /**
     * A null picture leaves that slot's image and video flag as an earlier bind set them.
     */
    private void bindPicture(CircleTabListItemTopicPicBinding itemBinding, PictureViewBean pPicture, boolean openH5) {
        if (pPicture != null) {
            String type = pPicture.getType();
            String uri = pPicture.getPicUrl();
            itemBinding.videoFlagView.setVisibility("video".equals(type) ? View.VISIBLE : View.GONE);
            if(openH5){
                ImageUtils.getInstance(context).loadImage(uri, itemBinding.hotTopicBgImage);
            }else {
                // Same rules as the one-picture row but at IMAGE_WIDTH_1_3: an empty "link" gets
                // ic_launcher, "item" has no fixed ratio, and every other type uses RATIO_1_1.
                if ("link".equals(type) && TextUtils.isEmpty(uri)) {
                    ImageLoader2.loadResourceImage(context, itemBinding.hotTopicBgImage, R.drawable.ic_launcher);
                } else if ("item".equals(type)) {
                    ImageUrlBuilder.loadImage(context, itemBinding.hotTopicBgImage, uri,
                            ImageWidth.IMAGE_WIDTH_1_3, AspectRatio.UNSPECIFIED);
                } else {
                    // isOnLine 1 builds the URL with ImageUrlBuilder; any other value loads by
                    // ratio through ImageLoader2.
                    if (pPicture.getIsOnLine() == 1) {
                        ImageUrlBuilder.loadImage(context, itemBinding.hotTopicBgImage, uri,
                                ImageWidth.IMAGE_WIDTH_1_3, AspectRatio.RATIO_1_1);
                    } else {
                        ImageLoader2.loadImageByRatio(context, itemBinding.hotTopicBgImage, uri,
                                ImageWidth.IMAGE_WIDTH_1_3, AspectRatio.RATIO_1_1);
                    }
                }
            }
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_topic_three_pic) {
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
