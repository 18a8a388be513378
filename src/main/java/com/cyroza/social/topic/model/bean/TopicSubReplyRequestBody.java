/*
 * Carries a new sub-reply through setters only: the topic, the reply it sits under, the sub-reply
 * being answered and the text.
 */
package com.cyroza.social.topic.model.bean;

/**
 * A reply to a reply (ext/social/topicSubReply).
 */
public class TopicSubReplyRequestBody {
    private String topicId;
    private String topicReplyId;
    /**
     * topicSubReplyId stays null if it is never set.
     */
    private String topicSubReplyId;
    private String content;

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setTopicReplyId(String topicReplyId) {
        this.topicReplyId = topicReplyId;
    }

    public void setTopicSubReplyId(String topicSubReplyId) {
        this.topicSubReplyId = topicSubReplyId;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
