/*
 * Shows the reply's date text and, when the answer button is tapped, posts a SecondReplyBoardEvent
 * on the event bus, leaving what happens next to whoever listens for it.
 */
package com.cyroza.social.topic.view.ui.holder.topicdetail;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cyroza.social.R;
import com.cyroza.social.topic.viewmodel.event.SecondReplyBoardEvent;
import com.cyroza.social.topic.viewmodel.viewbean.topicdetail.TopicCommentReplyFlagViewBean;
import com.mx.obverel.event.EventProxy;

/**
 * A reply's date line; its 回复 answers the reply.
 */
public class TopicCommentReplyFlagViewHolder extends TopicBaseViewHolder<TopicCommentReplyFlagViewBean> {
    private TextView flagView;

    public TopicCommentReplyFlagViewHolder(Context context, View rootView) {
        super(context, rootView);
    }

    @Override
    public void initView(View rootView) {
        flagView = rootView.findViewById(R.id.tv_reply_flag);
        // Only the answer button takes the tap, not the whole row.
        rootView.findViewById(R.id.tv_reply_answer).setOnClickListener(this);
    }

    @Override
    public void bindData(TopicCommentReplyFlagViewBean data, int position) {
        flagView.setText(data.getCommentReplyFlag());
    }

    @Override
    public void onClick(View v) {
        // Passes an empty comment id where the sub-reply row passes its own; the reply's user name
        // goes along as the one answered.
        EventProxy.getDefault().post(new SecondReplyBoardEvent(viewBean.getId(), viewBean.getReplyId(), "", viewBean.getUserName()));
    }
}
