/*
 * Binds one topic label row to its name and, on tap, hands that label's id and name to the hosting
 * label search activity.
 */
package com.cyroza.social.topic.view.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyroza.common.base.adapter.GBaseViewHolder;
import com.cyroza.social.R;
import com.cyroza.social.topic.model.bean.TopicLabelEntity;
import com.cyroza.social.topic.view.ui.activity.TopicLabelSearchActivity;

/**
 * 话题标签
 */

public class TopicLabelListViewHolder extends GBaseViewHolder<TopicLabelEntity> {

	private TextView tvTopicLabelName;
	private LinearLayout llTopicLabel;

	public TopicLabelListViewHolder(Context context) {
		super(context);
	}

	@Override
	public int getLayoutId(int viewType) {
		return R.layout.listitem_topic_label;
	}

	@Override
	public void initView(int viewType) {
		// The views are looked up here, so bindData only has to set the text and the listener.
		tvTopicLabelName = (TextView) findViewById(R.id.tv_label_name);
		llTopicLabel = (LinearLayout) findViewById(R.id.ll_topic_label);
	}

	@Override
	protected void bindData(TopicLabelEntity item, int viewType) {
		tvTopicLabelName.setText(item.getLabelName());
		// The holder itself is the click handler, so onClick runs for taps anywhere on the label
		// row.
		llTopicLabel.setOnClickListener(this);
	}

	/**
	 * The host context must be a TopicLabelSearchActivity, or the cast throws ClassCastException;
	 * the id and name are read from currentT.
	 */
	@Override
	public void onClick(View v) {
		// The label search's chosen label goes back to the publisher.
		((TopicLabelSearchActivity) context).setSelectResult(currentT.getLabelId(), currentT.getLabelName());
	}

	@Override
	public int getViewItemType(TopicLabelEntity item) {
		// Every label uses the same single view type.
		return 0;
	}
}
