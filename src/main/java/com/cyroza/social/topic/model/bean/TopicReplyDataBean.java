package com.cyroza.social.topic.model.bean;

import cn.com.cyroza.dalmevan.api.response.MResponse;

/**
 * The answer of a topic's replies by time (/v3/social/topicAllReplysByTime).
 */
public class TopicReplyDataBean extends MResponse {
    private TopicReplyData data;

    public TopicReplyData getData() {
        return data;
    }
}
