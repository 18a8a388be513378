/*
 * Shows the link's title and, on a tap anywhere in the row, hands the bound bean's link URL to
 * UrlDispatcher.dispatch.
 */
package com.cyroza.social.topic.view.ui.holder.topicdetail;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cyroza.ecmall.business.bridge.router.UrlDispatcher;
import com.cyroza.social.R;
import com.cyroza.social.topic.viewmodel.viewbean.topicdetail.TopicLinkViewBean;

/**
 * A link of the topic: its title; a tap opens it.
 */
public class TopicLinkViewHolder extends TopicBaseViewHolder<TopicLinkViewBean> {
    private TextView titleView;

    public TopicLinkViewHolder(Context context, View rootView) {
        super(context, rootView);
    }

    @Override
    public void initView(View rootView) {
        titleView = rootView.findViewById(R.id.tv_topic_detail_link_title);
        // The whole row takes the tap, not only the title.
        rootView.setOnClickListener(this);
    }

    @Override
    public void bindData(TopicLinkViewBean data, int position) {
        titleView.setText(data.getTitle());
    }

    @Override
    public void onClick(View v) {
        // Uses the URL of the bean last bound to this row, read at tap time.
        UrlDispatcher.dispatch(context, viewBean.getLinkUrl());
    }
}
