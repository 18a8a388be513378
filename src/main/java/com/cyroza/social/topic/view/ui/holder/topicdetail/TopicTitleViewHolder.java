/*
 * Binds the topic's title row. initView looks up the five labels once, and bindData then fills
 * them from a TopicTitleViewBean. Only the top and essence marks are switched on or off; the time
 * and view texts are written as the bean holds them, so they must already be in display form.
 */
package com.cyroza.social.topic.view.ui.holder.topicdetail;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cyroza.social.R;
import com.cyroza.social.topic.viewmodel.viewbean.topicdetail.TopicTitleViewBean;

/**
 * The topic's title row: its name, its top and essence marks, when it was published and how often
 * it was seen.
 */
public class TopicTitleViewHolder extends TopicBaseViewHolder<TopicTitleViewBean> {
    private TextView titleView;
    private TextView topView;
    private TextView bestView;
    private TextView timeView;
    private TextView previewView;

    public TopicTitleViewHolder(Context context, View rootView) {
        super(context, rootView);
    }

    @Override
    public void initView(View rootView) {
        titleView = rootView.findViewById(R.id.tv_topic_detail_title);
        topView = rootView.findViewById(R.id.tv_topic_detail_top);
        bestView = rootView.findViewById(R.id.tv_topic_detail_best);
        timeView = rootView.findViewById(R.id.tv_topic_detail_time);
        previewView = rootView.findViewById(R.id.tv_topic_detail_preview);
    }

    @Override
    public void bindData(TopicTitleViewBean data, int position) {
        titleView.setText(data.getTitleName());
        // GONE rather than INVISIBLE, so a missing mark leaves no gap in the row; the same holds
        // for the essence mark below.
        topView.setVisibility(data.isTop() ? View.VISIBLE : View.GONE);
        bestView.setVisibility(data.isBest() ? View.VISIBLE : View.GONE);
        timeView.setText(data.getTopicPublishTime());
        previewView.setText(data.getPreviewText());
    }
}
