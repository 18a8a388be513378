/*
 * Sets a horizontal layout manager once when the views are found, then builds a fresh label
 * adapter on each bind and hands it the bean's labels.
 */
package com.cyroza.social.topic.view.ui.holder.topicdetail;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.social.R;
import com.cyroza.social.circle.legacy.view.adapter.CircleListLabelAdapter;
import com.cyroza.social.topic.viewmodel.viewbean.topicdetail.TopicLabelViewBean;

/**
 * The topic's labels, in the circle rows' label strip (a label opens its topics).
 */
public class TopicLabelViewHolder extends TopicBaseViewHolder<TopicLabelViewBean> {
    private RecyclerView labelList;

    public TopicLabelViewHolder(Context context, View rootView) {
        super(context, rootView);
    }

    @Override
    public void initView(View rootView) {
        labelList = rootView.findViewById(R.id.rv_topic_detail_label);
        // Set once here; a RecyclerView with no layout manager lays out nothing.
        labelList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    @Override
    public void bindData(TopicLabelViewBean data, int position) {
        // A new adapter on each bind replaces the one a recycled row had, so no labels of an
        // earlier topic remain; its second argument is null.
        CircleListLabelAdapter adapter = new CircleListLabelAdapter(context, null);
        labelList.setAdapter(adapter);
        adapter.setLabels(data.getLabels());
    }
}
