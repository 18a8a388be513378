/*
 * Fills a topic row's status footer with the formatted date, comment count, page views and like
 * count from the bound bean. A tap anywhere on the row opens the topic detail.
 */
package com.cyroza.social.circle.legacy.view.holder.topiclist;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.com.cyroza.dalmevan.utils.DateUtil;

import com.cyroza.social.R;
import com.cyroza.social.circle.legacy.view.viewbean.TopicListMultipleStatusBean;
import com.cyroza.social.topic.view.ui.activity.TopicDetailActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TopicListMultipleStatusViewHolder extends TopicListBaseViewHolder<TopicListMultipleStatusBean> {
    private TextView commentCountView;
    private TextView pageViewsView;
    private TextView timeView;
    private TextView likeCountView;

    public TopicListMultipleStatusViewHolder(Context context, View view) {
        super(context, view);
    }

    @Override
    public void initViews(View view) {
        timeView = (TextView) view.findViewById(R.id.tv_circle_item_time);
        pageViewsView = (TextView) view.findViewById(R.id.tv_circle_item_page_views);
        likeCountView = (TextView) view.findViewById(R.id.tv_circle_item_favour);
        commentCountView = (TextView) view.findViewById(R.id.tv_circle_item_comment_count);
    }

    @Override
    public void bindData(TopicListMultipleStatusBean o) {
        this.bean = o;
        timeView.setText(DateUtil.getDateYMD(o.getTime()));
        // Concatenating with an empty string makes the int counts display as text. Passing an int
        // to TextView.setText(int) would treat it as a string resource id.
        commentCountView.setText("" + o.getCommentCount());
        pageViewsView.setText(o.getPageViews());
        likeCountView.setText("" + o.getLikeCount());
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        super.onClick(view);
        // Opens the topic detail for the bound topic id after the base class has passed the click
        // to the analytics helper. bindData must have set bean first.
        TopicDetailActivity.gotoTopicDetailActivity(context, bean.getTopicId());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

}
