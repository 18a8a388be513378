/*
 * Shows a topic found by the search. The constructor finds the name, text, time and source views
 * once. bindData fills them from a MultipleSearchTopicBean and makes a tap open the topic's detail
 * page by its id.
 */
package com.cyroza.social.circle.legacy.view.holder.multiplesearch;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cyroza.social.R;
import com.cyroza.social.circle.legacy.view.viewbean.MultipleSearchBaseBean;
import com.cyroza.social.circle.legacy.view.viewbean.MultipleSearchTopicBean;
import com.cyroza.social.topic.view.ui.activity.TopicDetailActivity;

/**
 * A topic found: name, text, date and its circle; a tap opens the topic.
 */
public class MultipleSearchTopicViewHolder extends MultipleSearchBaseViewHolder {
    private final TextView nameText;
    private final TextView contentText;
    private final TextView timeText;
    private final TextView fromText;

    public MultipleSearchTopicViewHolder(Context context, View itemView) {
        super(context, itemView);
        nameText = itemView.findViewById(R.id.tv_multiple_search_topic_name);
        contentText = itemView.findViewById(R.id.tv_multiple_search_topic_content);
        timeText = itemView.findViewById(R.id.tv_multiple_search_topic_time);
        fromText = itemView.findViewById(R.id.tv_multiple_search_topic_from);
    }

    @Override
    public void bindData(MultipleSearchBaseBean bean) {
        // Any bean other than a topic bean fails this cast.
        MultipleSearchTopicBean topic = (MultipleSearchTopicBean) bean;
        nameText.setText(topic.getTopicName());
        contentText.setText(topic.getTopicContent());
        // The time is shown as the bean holds it; nothing here formats it.
        timeText.setText(topic.getCreateTime());
        fromText.setText(topic.getTopicFrom());
        // The listener is replaced on every bind, so a reused row opens the topic it now shows.
        itemView.setOnClickListener(v -> TopicDetailActivity.gotoTopicDetailActivity(context, topic.getTopicId()));
    }
}
