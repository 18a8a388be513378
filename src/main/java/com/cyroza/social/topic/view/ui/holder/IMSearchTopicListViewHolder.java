/*
 * Shows one message-search result as a list row with a topic's name, its group's name and its
 * creation date. The base holder takes the layout from getLayoutId, initView looks up the three
 * text views once, and bindData fills them for each item, so initView must run before bindData.
 */
package com.cyroza.social.topic.view.ui.holder;

import android.content.Context;
import android.widget.TextView;

import com.cyroza.common.base.adapter.GBaseViewHolder;
import com.cyroza.social.R;
import com.cyroza.social.topic.model.bean.TopicEntity4Search;

/**
 * 消息搜索-话题列表项
 * IMSearchTopicListViewHolder
 */
public class IMSearchTopicListViewHolder extends GBaseViewHolder<TopicEntity4Search> {

    private TextView imsearch_topic_name;
    private TextView imsearch_topic_groupname;
    private TextView imsearch_topic_createtime;
    public IMSearchTopicListViewHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int i) {
        return R.layout.listitem_imsearch_topic;
    }

    @Override
    public void initView(int i) {
        imsearch_topic_name = (TextView) findViewById(R.id.imsearch_topic_name);
        imsearch_topic_groupname = (TextView) findViewById(R.id.imsearch_topic_groupname);
        imsearch_topic_createtime = (TextView) findViewById(R.id.imsearch_topic_createtime);
    }

    @Override
    protected void bindData(TopicEntity4Search topicEntity4Search, int i) {
        // Topic and group must be non-null here; only the create time is checked for null.
        imsearch_topic_name.setText(topicEntity4Search.getTopic().getName());
        imsearch_topic_groupname.setText(topicEntity4Search.getGroup().getName());
        // Create time is written only when non-null, as year-month-day joined by hyphens. When it
        // is null the text view is cleared.
        if (topicEntity4Search.getTopic().getCreateTime()!=null){
            imsearch_topic_createtime.setText(topicEntity4Search.getTopic().getCreateTime().toString("yyyy-MM-dd"));
        } else {
            imsearch_topic_createtime.setText("");
        }
    }

    @Override
    public int getViewItemType(TopicEntity4Search object) {
        return 0;
    }
}
