package com.cyroza.social.topic.view.ui.listener;

import com.cyroza.social.topic.viewmodel.viewbean.topicdetail.TopicBaseViewBean;

import java.util.List;

/**
 * Told the topic detail's rows once the topic and its comments have both loaded.
 */
public interface OnDateChangeListener {
    void onDateChange(List<TopicBaseViewBean> beans);
}
