package com.cyroza.social.topic.model.bean;

import cn.com.cyroza.dalmevan.api.response.MResponse;

/**
 * The answer of a reply to a reply (ext/social/topicSubReply).
 */
public class SecondReplyResponse extends MResponse {
    private TopicSubReplyEntity data;

    public TopicSubReplyEntity getData() {
        return data;
    }
}
