/*
 * Binds a text part of the topic detail. initView finds the one label and bindData copies the
 * bean's content into it as is, so the label must exist before the first bind.
 */
package com.cyroza.social.topic.view.ui.holder.topicdetail;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cyroza.social.R;
import com.cyroza.social.topic.viewmodel.viewbean.topicdetail.TopicTextViewBean;

/**
 * A text part of the topic.
 */
public class TopicTextViewHolder extends TopicBaseViewHolder<TopicTextViewBean> {
    private TextView textView;

    public TopicTextViewHolder(Context context, View rootView) {
        super(context, rootView);
    }

    @Override
    public void initView(View rootView) {
        textView = rootView.findViewById(R.id.tv_topic_detail_text_describe);
    }

    @Override
    public void bindData(TopicTextViewBean data, int position) {
        textView.setText(data.getContent());
    }
}
