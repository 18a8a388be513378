/*
 * Binds a related topic's name, preview text and picture, and on a tap anywhere in the row opens
 * that topic's detail screen by the bound bean's topic id; it differs from the no-picture row only
 * in its picture view.
 */
package com.cyroza.social.topic.view.ui.holder.topicdetail;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.social.R;
import com.cyroza.social.topic.view.ui.activity.TopicDetailActivity;
import com.cyroza.social.topic.viewmodel.viewbean.topicdetail.TopicRecommendTopicViewBean;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A related topic with its picture: its name and how often it was seen; a tap opens it.
 */
public class TopicRecommendViewHolder extends TopicBaseViewHolder<TopicRecommendTopicViewBean> {
    private TextView nameView;
    private TextView previewView;
    private SimpleDraweeView pictureView;

    public TopicRecommendViewHolder(Context context, View rootView) {
        super(context, rootView);
    }

    @Override
    public void initView(View rootView) {
        nameView = rootView.findViewById(R.id.tv_topic_detail_recommend_name);
        previewView = rootView.findViewById(R.id.tv_topic_detail_recommend_preview);
        // The picture view is found only here; the no-picture holder has none.
        pictureView = rootView.findViewById(R.id.iv_topic_detail_recommend_pic);
        rootView.setOnClickListener(this);
    }

    @Override
    public void bindData(TopicRecommendTopicViewBean data, int position) {
        nameView.setText(data.getTopicName());
        previewView.setText(data.getPreviewText());
        // Loaded through ImageLoader2, whereas the comment pictures set their URI on the view
        // directly.
        ImageLoader2.loadImage(context, pictureView, data.getPicUrl());
    }

    @Override
    public void onClick(View v) {
        // Uses the topic id of the bean last bound to this row.
        TopicDetailActivity.gotoTopicDetailActivity(context, viewBean.getTopicId());
    }
}
