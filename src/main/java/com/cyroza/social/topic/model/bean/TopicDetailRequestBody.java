/*
 * Carries a topic detail request: the topic id and preTime, built whole by the two-argument
 * constructor or empty and then given its id.
 */
package com.cyroza.social.topic.model.bean;

/**
 * The topic whose detail is asked for (mobile/topic/topicDetail).
 */
public class TopicDetailRequestBody {
    private String topicId;
    /**
     * No setter exists for preTime, so it stays null after the empty constructor.
     */
    private String preTime;

    public TopicDetailRequestBody() {
    }

    public TopicDetailRequestBody(String topicId, String preTime) {
        this.topicId = topicId;
        this.preTime = preTime;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }
}
