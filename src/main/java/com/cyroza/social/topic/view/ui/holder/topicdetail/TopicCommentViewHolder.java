/*
 * Builds one line of text from the author's and the answered user's nicknames and the comment, and
 * shows the delete button only when the logged-in id equals one of three ids. Both taps go out as
 * events on the event bus: the content posts a SecondReplyBoardEvent carrying this sub-reply's
 * comment id, and the delete button posts a DeleteTopicSubReplyEvent with the reply and comment
 * ids.
 */
package com.cyroza.social.topic.view.ui.holder.topicdetail;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.im.user.bean.UserEntity;
import com.cyroza.social.R;
import com.cyroza.social.topic.viewmodel.event.DeleteTopicSubReplyEvent;
import com.cyroza.social.topic.viewmodel.event.SecondReplyBoardEvent;
import com.cyroza.social.topic.viewmodel.viewbean.topicdetail.TopicCommentViewBean;
import com.mx.obverel.event.EventProxy;

/**
 * A sub-reply under a reply: "author 回复 user: text" and its time. A tap answers its author; its
 * author, the topic's and the circle's creators may delete it.
 */
public class TopicCommentViewHolder extends TopicBaseViewHolder<TopicCommentViewBean> {
    private TextView commentView;
    private TextView timeView;
    private TextView deleteView;

    public TopicCommentViewHolder(Context context, View rootView) {
        super(context, rootView);
    }

    @Override
    public void initView(View rootView) {
        commentView = rootView.findViewById(R.id.tv_sub_reply_content);
        timeView = rootView.findViewById(R.id.tv_sub_reply_time);
        deleteView = rootView.findViewById(R.id.tv_sub_reply_delete);
        commentView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
    }

    @Override
    public void bindData(TopicCommentViewBean data, int position) {
        UserEntity user = data.getUser();
        UserEntity answered = data.getTopicSubReplyUser();
        // A missing author gives an empty name, so the line starts with ": ".
        StringBuilder text = new StringBuilder(user != null ? user.getNickname() : "");
        // Example: author Ann, answered Bob, comment "ok" gives "Ann 回复 Bob: ok"; with no answered
        // user it is "Ann: ok".
        if (answered != null) {
            text.append(" 回复 ").append(answered.getNickname());
        }
        commentView.setText(text.append(": ").append(data.getComment()));
        timeView.setText(data.getReplyTimeFlag());
        // A null id, with no one logged in, hides the button.
        String me = CommonConfig.getUserId();
        // String.valueOf lets any id type compare with the string user id, so an id of 42 matches
        // "42".
        boolean mayDelete = me != null && ((user != null && me.equals(String.valueOf(user.getId())))
                || me.equals(String.valueOf(data.getTopicCreateId())) || me.equals(String.valueOf(data.getGroupCreateId())));
        // Set on every bind so a recycled row does not keep the last row's button; GONE means the
        // hidden button takes no room.
        deleteView.setVisibility(mayDelete ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // One listener serves both views; the view id picks which event is posted.
        if (v.getId() == R.id.tv_sub_reply_content) {
            UserEntity user = viewBean.getUser();
            // A missing author sends an empty name as the one answered.
            EventProxy.getDefault().post(new SecondReplyBoardEvent(viewBean.getId(), viewBean.getReplyId(), viewBean.getCommentId(), user != null ? user.getNickname() : ""));
        } else if (v.getId() == R.id.tv_sub_reply_delete) {
            EventProxy.getDefault().post(new DeleteTopicSubReplyEvent(viewBean.getReplyId(), viewBean.getCommentId()));
        }
    }
}
