/*
 * Shows the circle's name and makes the whole row a tap target; the click reads the circle id from
 * the bean that bind stored, so a recycled row opens the circle last bound to it.
 */
package com.cyroza.social.topic.view.ui.holder.topicdetail;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cyroza.social.R;
import com.cyroza.social.circle.legacy.view.ui.activity.GroupCircleHomePageActivity;
import com.cyroza.social.topic.viewmodel.viewbean.topicdetail.TopicCircleInfoViewBean;

/**
 * The circle the topic is in; a tap opens the circle's home page.
 */
public class TopicCircleInfoViewHolder extends TopicBaseViewHolder<TopicCircleInfoViewBean> {
    private TextView nameView;

    public TopicCircleInfoViewHolder(Context context, View rootView) {
        super(context, rootView);
    }

    @Override
    public void initView(View rootView) {
        nameView = rootView.findViewById(R.id.tv_topic_detail_circle_name);
        // The row itself, not only the name, takes the tap.
        rootView.setOnClickListener(this);
    }

    @Override
    public void bindData(TopicCircleInfoViewBean data, int position) {
        nameView.setText(data.getCircleName());
    }

    @Override
    public void onClick(View v) {
        // Relies on bind having run first: viewBean holds the bean last bound.
        GroupCircleHomePageActivity.intoCircleHomePage(context, viewBean.getCircleId());
    }
}
