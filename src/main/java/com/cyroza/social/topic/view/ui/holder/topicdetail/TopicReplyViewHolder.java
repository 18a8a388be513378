/*
 * Shows one reply in the topic detail's comment list and turns taps on it into bus events rather
 * than acting on them itself. initView looks up the five views once and routes clicks on the text,
 * the praise and the delete link to onClick. bindData fills the views from a TopicReplyViewBean
 * and decides whether the delete link is shown. onClick reads the holder's viewBean and posts
 * SecondReplyBoardEvent, ReplayPraiseEvent or DeleteTopicReplyEvent on EventProxy's default bus.
 */
package com.cyroza.social.topic.view.ui.holder.topicdetail;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.social.R;
import com.cyroza.social.topic.viewmodel.event.DeleteTopicReplyEvent;
import com.cyroza.social.topic.viewmodel.event.ReplayPraiseEvent;
import com.cyroza.social.topic.viewmodel.event.SecondReplyBoardEvent;
import com.cyroza.social.topic.viewmodel.viewbean.topicdetail.TopicReplyViewBean;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mx.obverel.event.EventProxy;

/**
 * A reply to the topic: its author, text and praise. A tap on the text answers the reply, on the
 * praise gives or takes it back; its author, the topic's and the circle's creators may delete it.
 */
public class TopicReplyViewHolder extends TopicBaseViewHolder<TopicReplyViewBean> {
    private SimpleDraweeView userIconView;
    private TextView userNameView;
    private TextView commentView;
    private TextView praiseView;
    private TextView deleteView;

    public TopicReplyViewHolder(Context context, View rootView) {
        super(context, rootView);
    }

    @Override
    public void initView(View rootView) {
        userIconView = rootView.findViewById(R.id.iv_reply_user_icon);
        userNameView = rootView.findViewById(R.id.tv_reply_user_name);
        commentView = rootView.findViewById(R.id.tv_reply_content);
        praiseView = rootView.findViewById(R.id.tv_reply_praise);
        deleteView = rootView.findViewById(R.id.tv_reply_delete);
        commentView.setOnClickListener(this);
        praiseView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
    }

    @Override
    public void bindData(TopicReplyViewBean data, int position) {
        if (data.getUserIconUrl() != null) {
            userIconView.setImageURI(data.getUserIconUrl());
        } else {
            // The cast picks the String overload; a bare null would be ambiguous between
            // setImageURI's String and Uri versions.
            userIconView.setImageURI((String) null);
        }
        userNameView.setText(data.getUserName());
        commentView.setText(data.getCommentText());
        praiseView.setText(data.getLikeNums());
        // The selected state marks the praise as given, so its look follows isLiked on every bind.
        praiseView.setSelected(data.isLiked());
        String me = CommonConfig.getUserId();
        // Delete shows when the signed-in id matches the reply's, topic's or circle's creator id
        // as text: id "1024" with reply creator 1024 gives "1024".equals("1024"), so it is
        // visible. A null user id hides it.
        boolean mayDelete = me != null && (me.equals(String.valueOf(data.getReplyCreatorId()))
                || me.equals(String.valueOf(data.getTopicCreatorId())) || me.equals(String.valueOf(data.getGroupCreatorId())));
        deleteView.setVisibility(mayDelete ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_reply_content) {
            // An empty commentId asks for an answer to the reply itself, not to one of its
            // sub-replies.
            EventProxy.getDefault().post(new SecondReplyBoardEvent(viewBean.getId(), viewBean.getReplyId(), "", viewBean.getUserName()));
        } else if (id == R.id.tv_reply_praise) {
            // Asks for the opposite of the current state; praiseView is not flipped here, so its
            // look changes only on a later bind.
            EventProxy.getDefault().post(new ReplayPraiseEvent(viewBean.getReplyId(), !viewBean.isLiked()));
        } else if (id == R.id.tv_reply_delete) {
            EventProxy.getDefault().post(new DeleteTopicReplyEvent(viewBean.getReplyId()));
        }
    }
}
