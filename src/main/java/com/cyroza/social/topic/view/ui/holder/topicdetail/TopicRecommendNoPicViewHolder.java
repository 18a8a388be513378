/*
 * Binds a related topic's name and preview text, and on a tap anywhere in the row opens that
 * topic's detail screen by the bound bean's topic id.
 */
package com.cyroza.social.topic.view.ui.holder.topicdetail;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cyroza.social.R;
import com.cyroza.social.topic.view.ui.activity.TopicDetailActivity;
import com.cyroza.social.topic.viewmodel.viewbean.topicdetail.TopicRecommendNoPicTopicViewBean;

/**
 * A related topic without a picture: its name and how often it was seen; a tap opens it.
 */
public class TopicRecommendNoPicViewHolder extends TopicBaseViewHolder<TopicRecommendNoPicTopicViewBean> {
    private TextView nameView;
    private TextView previewView;

    public TopicRecommendNoPicViewHolder(Context context, View rootView) {
        super(context, rootView);
    }

    @Override
    public void initView(View rootView) {
        // The same view ids as TopicRecommendViewHolder, whose layout also has a picture.
        nameView = rootView.findViewById(R.id.tv_topic_detail_recommend_name);
        previewView = rootView.findViewById(R.id.tv_topic_detail_recommend_preview);
        // The whole row takes the tap.
        rootView.setOnClickListener(this);
    }

    @Override
    public void bindData(TopicRecommendNoPicTopicViewBean data, int position) {
        nameView.setText(data.getTopicName());
        // The preview text is shown as given, with no formatting here.
        previewView.setText(data.getPreviewText());
    }

    @Override
    public void onClick(View v) {
        // Goes through TopicDetailActivity's static entry with the topic id of the bean last
        // bound.
        TopicDetailActivity.gotoTopicDetailActivity(context, viewBean.getTopicId());
    }
}
