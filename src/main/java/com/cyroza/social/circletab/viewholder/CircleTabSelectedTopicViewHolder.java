/*
 * Fills a five-cell topic grid. initView binds the layout, orders the five cell bindings into an
 * array and fixes the root height from the screen width. bindData walks the bean's topic list and
 * pairs list index i with array slot i. For each cell it sets the description, the ad marker, the
 * background image and a click handler that opens that topic's scheme.
 */
package com.cyroza.social.circletab.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.cyroza.ecmall.core.widget.utils.DensityUtils2;
import com.cyroza.ecmall.frame.image.imageload.ImageUtils;
import com.cyroza.mobile.frame.util.ListUtils;
import com.cyroza.social.circletab.bean.CircleTabSelectTopicViewBean;
import com.cyroza.social.circletab.bean.SelectedTopicViewBean;
import com.cyroza.social.databinding.CircleTabListItemSelectedTopicBinding;
import com.cyroza.social.databinding.CircleTabListItemSelectedTopicSingleBinding;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 精选话题
 *
 */
public class CircleTabSelectedTopicViewHolder extends BaseViewHolder<CircleTabSelectTopicViewBean> {

    private CircleTabListItemSelectedTopicBinding binding;
    private CircleTabListItemSelectedTopicSingleBinding[] itemBindings;

    public CircleTabSelectedTopicViewHolder(Context context, View itemViews) {
        super(context, itemViews);
    }

    @Override
    public void initView(View itemView) {
        binding = DataBindingUtil.bind(itemView);
        // The array order decides which cell shows which list item: index 1 goes to thirdTopic,
        // index 2 to secondTopic, index 3 to fifthTopic and index 4 to fourthTopic.
        itemBindings = new CircleTabListItemSelectedTopicSingleBinding[]{binding.firstTopic, binding.thirdTopic, binding.secondTopic, binding.fifthTopic, binding.fourthTopic};
        // The height is set once per holder here, so it does not follow later changes in screen
        // width.
        binding.rootLayout.getLayoutParams().height = calculateItemHeight();
    }

    @Override
    public void bindData(CircleTabSelectTopicViewBean viewBean) {
        List<SelectedTopicViewBean> topicViewList = viewBean.getFiveFloorsList();
        // An empty or null list returns early and leaves every cell as it was last bound.
        if (ListUtils.isEmpty(topicViewList)) {
            return;
        }
        for (int i = 0; i < topicViewList.size(); i++) {
            final SelectedTopicViewBean topicViewBean = topicViewList.get(i);
            itemBindings[i].descTextView.setText(topicViewBean.getTopicDesc());
            boolean isAd = !TextUtils.isEmpty(topicViewBean.getAdId());
            // The description is hidden for ads and for empty text; the ad label shows only when
            // the ad id is non-empty.
            itemBindings[i].descTextView.setVisibility(isAd||TextUtils.isEmpty(topicViewBean.getTopicDesc())?View.GONE:View.VISIBLE);
            itemBindings[i].adTextView.setVisibility(isAd ? View.VISIBLE : View.GONE);
            ImageUtils.getInstance(context).loadImage(topicViewBean.getTopicBgUrl(), itemBindings[i].imageView);
            itemBindings[i].getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    openScheme("精选话题", topicViewBean.scheme, topicViewBean);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            // Stops after index 4 so the loop never goes past the five array slots; a shorter list
            // leaves the remaining cells unchanged.
            if (i == 4) {
                break;
            }
        }
    }

    /**
     * 计算宫格图高度
     */
    private int calculateItemHeight() {
        int padding = DensityUtils2.dip2px(context, 40);
        // Integer division truncates at each step: with a 1080 px screen and 120 px of padding,
        // (1080 − 120) / 3 = 320, then 320 × 145 = 46400, then 46400 / 111 = 418 px.
        return (DensityUtils2.getScreenWidth(context) - padding) / 3 * 145 / 111;
    }
}
