/*
 * Binds a section heading row. initView finds the one title label, and bindData writes the bean's
 * subtitle text into it unchanged, so any count in the heading must already be part of that text.
 */
package com.cyroza.social.topic.view.ui.holder.topicdetail;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cyroza.social.R;
import com.cyroza.social.topic.viewmodel.viewbean.topicdetail.TopicSubTitleViewBean;

/**
 * A section's heading (related topics, the comments with their count).
 */
public class TopicSubTitleViewHolder extends TopicBaseViewHolder<TopicSubTitleViewBean> {
    private TextView titleView;

    public TopicSubTitleViewHolder(Context context, View rootView) {
        super(context, rootView);
    }

    @Override
    public void initView(View rootView) {
        titleView = rootView.findViewById(R.id.tv_topic_detail_sub_title);
    }

    @Override
    public void bindData(TopicSubTitleViewBean data, int position) {
        titleView.setText(data.getSubTitle());
    }
}
