/*
 * Does nothing at construction or bind, so the row shows its layout unchanged and carries no state
 * between recycled uses.
 */
package com.cyroza.social.topic.view.ui.holder.topicdetail;

import android.content.Context;
import android.view.View;

import com.cyroza.social.topic.viewmodel.viewbean.topicdetail.TopicEmptyCommentViewBean;

/**
 * The comment list's empty row (its layout's words alone).
 */
public class TopicEmptyCommentViewHolder extends TopicBaseViewHolder<TopicEmptyCommentViewBean> {

    public TopicEmptyCommentViewHolder(Context context, View rootView) {
        super(context, rootView);
    }

    @Override
    public void initView(View rootView) {
    }

    /**
     * Empty: the bean has nothing to draw.
     */
    @Override
    public void bindData(TopicEmptyCommentViewBean data, int position) {
    }
}
