package com.cyroza.social.topic.model.bean;

import cn.com.cyroza.dalmevan.api.response.MResponse;

/**
 * The answer of a reply to a topic (ext/social/topicReply).
 */
public class ReplyTopicResponse extends MResponse {
    private ReplyTopic data;

    public ReplyTopic getData() {
        return data;
    }
}
