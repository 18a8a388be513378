/*
 * Finds no views and binds nothing itself: since bindData is empty, bindBanner only records the
 * bean and position in the base class.
 */
package com.cyroza.social.topic.view.ui.holder.topicdetail;

import android.content.Context;
import android.view.View;

import com.cyroza.social.topic.viewmodel.viewbean.topicdetail.TopicBannerViewBean;

/**
 * The topic's cover row; bindBanner(bean, position) binds it as bind does.
 */
public class TopicBannerViewHolder extends TopicBaseViewHolder<TopicBannerViewBean> {

    public TopicBannerViewHolder(Context context, View rootView) {
        super(context, rootView);
    }

    @Override
    public void initView(View rootView) {
    }

    /**
     * Empty, so the row's views keep whatever their layout sets.
     */
    @Override
    public void bindData(TopicBannerViewBean data, int position) {
    }

    public void bindBanner(TopicBannerViewBean data, int position) {
        bind(data, position);
    }
}
