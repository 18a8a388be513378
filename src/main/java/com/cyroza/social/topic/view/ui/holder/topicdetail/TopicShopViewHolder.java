/*
 * Binds the shop row of the topic detail. initView finds the single name label, and each bindData
 * call only writes the bean's shop name into it, so initView must have run before the first bind.
 */
package com.cyroza.social.topic.view.ui.holder.topicdetail;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cyroza.social.R;
import com.cyroza.social.topic.viewmodel.viewbean.topicdetail.TopicShopViewBean;

/**
 * The shop the topic names.
 */
public class TopicShopViewHolder extends TopicBaseViewHolder<TopicShopViewBean> {
    private TextView nameView;

    public TopicShopViewHolder(Context context, View rootView) {
        super(context, rootView);
    }

    @Override
    public void initView(View rootView) {
        nameView = rootView.findViewById(R.id.tv_topic_detail_shop_name);
    }

    @Override
    public void bindData(TopicShopViewBean data, int position) {
        nameView.setText(data.getShopName());
    }
}
