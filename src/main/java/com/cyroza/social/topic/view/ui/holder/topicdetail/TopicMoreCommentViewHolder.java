/*
 * Shows how many replies are left and, on tap, posts a GetMoreCommentEvent with the reply id and
 * the bean's earlier record time, leaving the loading to that event's listener.
 */
package com.cyroza.social.topic.view.ui.holder.topicdetail;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cyroza.social.R;
import com.cyroza.social.topic.viewmodel.event.GetMoreCommentEvent;
import com.cyroza.social.topic.viewmodel.viewbean.topicdetail.TopicMoreCommentViewBean;
import com.mx.obverel.event.EventProxy;

/**
 * A reply's entry to its further sub-replies: a tap loads them after the last one shown.
 */
public class TopicMoreCommentViewHolder extends TopicBaseViewHolder<TopicMoreCommentViewBean> {
    private TextView moreView;

    public TopicMoreCommentViewHolder(Context context, View rootView) {
        super(context, rootView);
    }

    @Override
    public void initView(View rootView) {
        moreView = rootView.findViewById(R.id.tv_more_comment);
        moreView.setOnClickListener(this);
    }

    @Override
    public void bindData(TopicMoreCommentViewBean data, int position) {
        // A count of 5 shows 查看更多5条回复.
        moreView.setText("查看更多" + data.getCount() + "条回复");
    }

    @Override
    public void onClick(View v) {
        // Both values come from the bean last bound, read at tap time.
        EventProxy.getDefault().post(new GetMoreCommentEvent(viewBean.getReplyId(), viewBean.getPreRecodeTime()));
    }
}
