/*
 * Binds the recommended-talent row. initView wraps the item view's binding, turns on edge dragging
 * for the horizontal scroller and creates one adapter per holder. bindData gives the bean's talent
 * list to that adapter and attaches the adapter to the scroller, which then rebuilds its children.
 */
package com.cyroza.social.circletab.viewholder;

import android.content.Context;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.cyroza.mobile.frame.util.ListUtils;
import com.cyroza.social.circletab.adapter.CircleTabTalentAdapter;
import com.cyroza.social.circletab.bean.CircleTabRecommendTalentListViewBean;
import com.cyroza.social.databinding.CircleTabListItemTalentListBinding;

/**
 * 推荐达人滚动视图
 *
 */
public class CircleTabRecommendTalentViewHolder extends BaseViewHolder<CircleTabRecommendTalentListViewBean> {

    private CircleTabListItemTalentListBinding binding;
    private CircleTabTalentAdapter adapter;

    public CircleTabRecommendTalentViewHolder(Context context, View itemViews) {
        super(context, itemViews);
    }

    @Override
    public void initView(View itemView) {
        binding = DataBindingUtil.bind(itemView);
        binding.talentListScrollView.setScrollRect(true);
        adapter = new CircleTabTalentAdapter(context);
    }

    @Override
    public void bindData(CircleTabRecommendTalentListViewBean viewBean) {
        // A null bean or an empty list returns before the adapter is touched, so the row keeps
        // whatever it showed last.
        if (viewBean == null || ListUtils.isEmpty(viewBean.getTalentList())) {
            return;
        }
        adapter.setTalentList(viewBean.getTalentList());
        // Attaching again on every bind makes the scroller clear its container and add one child
        // per adapter item.
        binding.talentListScrollView.setScrollViewAdapter(adapter);
    }
}
