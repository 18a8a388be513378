/*
 * Finds no views and binds nothing, so no state is set and recycled rows need no reset.
 */
package com.cyroza.social.topic.view.ui.holder.topicdetail;

import android.content.Context;
import android.view.View;

import com.cyroza.social.topic.viewmodel.viewbean.topicdetail.TopicDividerViewBean;

/**
 * The line between two replies (its layout alone).
 */
public class TopicDividerViewHolder extends TopicBaseViewHolder<TopicDividerViewBean> {

    public TopicDividerViewHolder(Context context, View rootView) {
        super(context, rootView);
    }

    @Override
    public void initView(View rootView) {
    }

    /**
     * Empty: there is nothing in the bean to show.
     */
    @Override
    public void bindData(TopicDividerViewBean data, int position) {
    }
}
