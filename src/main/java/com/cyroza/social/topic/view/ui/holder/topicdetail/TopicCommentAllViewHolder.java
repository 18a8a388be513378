/*
 * Makes the whole row open the comment screen, passing the bound bean's id under the "topicId"
 * extra; nothing is drawn from the bean, so the row's text comes from its layout.
 */
package com.cyroza.social.topic.view.ui.holder.topicdetail;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cyroza.social.topic.view.ui.activity.TopicDetailCommentActivity;
import com.cyroza.social.topic.viewmodel.viewbean.topicdetail.TopicCommentAllViewBean;

/**
 * The entry to all of the topic's comments (its id is the topic's): a tap opens them.
 */
public class TopicCommentAllViewHolder extends TopicBaseViewHolder<TopicCommentAllViewBean> {

    public TopicCommentAllViewHolder(Context context, View rootView) {
        super(context, rootView);
    }

    @Override
    public void initView(View rootView) {
        rootView.setOnClickListener(this);
    }

    /**
     * Nothing to bind: the id is read only at tap time, from viewBean.
     */
    @Override
    public void bindData(TopicCommentAllViewBean data, int position) {
    }

    @Override
    public void onClick(View v) {
        // The key is "topicId"; the opened screen has to read the same key.
        context.startActivity(new Intent(context, TopicDetailCommentActivity.class).putExtra("topicId", viewBean.getId()));
    }
}
