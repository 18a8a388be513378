/*
 * Holds an empty bean type and does nothing at bind, so the row's size and look come wholly from
 * the layout it is given.
 */
package com.cyroza.social.topic.view.ui.holder.topicdetail;

import android.content.Context;
import android.view.View;

import com.cyroza.social.topic.viewmodel.viewbean.topicdetail.TopicBottomBlankViewBean;

/**
 * The blank under the comments, the bottom bar's room.
 */
public class TopicCommentBottomHolder extends TopicBaseViewHolder<TopicBottomBlankViewBean> {

    public TopicCommentBottomHolder(Context context, View rootView) {
        super(context, rootView);
    }

    @Override
    public void initView(View rootView) {
    }

    /**
     * Nothing changes between binds, so a recycled row needs no reset.
     */
    @Override
    public void bindData(TopicBottomBlankViewBean data, int position) {
    }
}
