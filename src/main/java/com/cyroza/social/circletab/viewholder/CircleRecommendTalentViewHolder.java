/*
 * Binds a talent recommendation row: avatar, nickname, gender icon, category label and topic
 * count, plus up to two topic slots built from topicList. Taps on the info block open the talent's
 * scheme, and taps on a filled topic slot open that topic's scheme, both through openScheme; other
 * taps are only tracked. Each slot chooses its name view and background by whether its first
 * content item has an image URL.
 */
package com.cyroza.social.circletab.viewholder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.ecmall.frame.image.imageload.ImageUtils;
import com.cyroza.mobile.frame.util.ListUtils;
import com.cyroza.social.R;
import com.cyroza.social.circletab.bean.response.ImageBean;
import com.cyroza.social.circletab.bean.response.TalentBean;
import com.cyroza.social.circletab.bean.response.TopicBean;
import com.cyroza.social.databinding.CircleListItemTalentTopicBinding;
import com.cyroza.social.databinding.CircleListItemTalentTopicSingleBinding;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 推荐人才
 */

public class CircleRecommendTalentViewHolder extends BaseViewHolder<TalentBean> {

    private CircleListItemTalentTopicBinding binding;
    /**
     * The gender drawables are loaded once in initView, so each bind only swaps references.
     */
    private Drawable boyDrawable;
    private Drawable girlDrawable;

    public CircleRecommendTalentViewHolder(Context context, View rootView) {
        super(context, rootView);
    }

    @Override
    public void initView(View rootView) {
        binding = DataBindingUtil.bind(rootView);
        boyDrawable = ContextCompat.getDrawable(context, R.drawable.circle_talent_boy);
        girlDrawable = ContextCompat.getDrawable(context, R.drawable.circle_talent_girl);
        // Sends info-block taps to onClick below, which checks the view id.
        binding.talentInfoLayout.setOnClickListener(this);
    }

    public void bindData(TalentBean pData) {
        this.data = pData;

        ImageUtils.getInstance(context).loadImage(pData.userAvatar, binding.talentIcon);
        binding.nameText.setText(pData.nickName);
        // Gender 0 hides the icon; 1 shows girlDrawable and any other value shows boyDrawable,
        // e.g. gender 2 shows the boy icon.
        binding.sexIcon.setVisibility(pData.gender == 0 ? View.GONE : View.VISIBLE);
        binding.sexIcon.setImageDrawable(pData.gender == 1 ? girlDrawable : boyDrawable);
        binding.labelText.setText(pData.talentCategoryName);
        binding.topicNumText.setText(pData.topicQuantity);

        List<TopicBean> topicList = pData.topicList;
        if (!ListUtils.isEmpty(topicList)) {
            binding.bodyLayout.setVisibility(View.VISIBLE);
            // One topic fills the first slot and clears the second, which becomes INVISIBLE and so
            // keeps its layout space; from three topics on, only the first two are shown.
            if (topicList.size() == 1) {
                bindTopic(topicList.get(0), binding.firstTopicItem);
                bindTopic(null, binding.secondTopicItem);
            } else if (topicList.size() > 1) {
                bindTopic(topicList.get(0), binding.firstTopicItem);
                bindTopic(topicList.get(1), binding.secondTopicItem);
            }
        } else {
            binding.bodyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A null bean clears the slot: empty name, default background, no video flag and no click
     * listener, so nothing from an earlier bind remains.
     */
    private void bindTopic(final TopicBean topicBean, CircleListItemTalentTopicSingleBinding topicBinding) {
        if (topicBean != null) {
            topicBinding.getRoot().setVisibility(View.VISIBLE);
            bindTopicView(topicBinding, topicBean.topicName,
                    !ListUtils.isEmpty(topicBean.contentList) ? topicBean.contentList.get(0) : null);
            topicBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    openScheme("达人推荐话题", topicBean.scheme, topicBean);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            topicBinding.getRoot().setVisibility(View.INVISIBLE);
            bindTopicView(topicBinding, "", null);
            topicBinding.getRoot().setOnClickListener(null);
        }
    }

    /**
     * Both name views get the formatted name on every call, and the image URL decides which one is
     * visible, so a slot can switch between them across binds.
     */
    private void bindTopicView(CircleListItemTalentTopicSingleBinding topicBinding, String topicName,
                               ImageBean imageBean) {
        String imageUrl = imageBean == null ? "" : imageBean.topicImage;
        topicBinding.topicNameText.setText(formatText(topicBinding.topicNameText, topicName));

        topicBinding.topicNameMiddleText.setText(formatText(topicBinding.topicNameMiddleText, topicName));
        topicBinding.topicNameText.setVisibility(TextUtils.isEmpty(imageUrl) ? View.GONE : View.VISIBLE);
        topicBinding.topicNameMiddleText.setVisibility(TextUtils.isEmpty(imageUrl) ? View.VISIBLE : View.GONE);

        // The video flag needs a non-null bean whose topicType equals "video".
        topicBinding.videoFlagIcon.setVisibility(imageBean != null && "video".equals(imageBean.topicType) ?
                View.VISIBLE : View.GONE);

        if (TextUtils.isEmpty(imageUrl)) {
            ImageLoader2.loadResourceImage(context, topicBinding.hotTopicBgView,
                    R.drawable.circle_talent_topic_default);
        } else {
            ImageUtils.getInstance(context).loadImage(imageUrl, topicBinding.hotTopicBgView);
        }
    }


    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Only the info block navigates, with the talent's own scheme; a tap on the root,
        // registered by the base constructor, also lands here but is only tracked.
        if (v.getId() == R.id.rl_talent_info) {
            openScheme("达人推荐", data.scheme, data);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
