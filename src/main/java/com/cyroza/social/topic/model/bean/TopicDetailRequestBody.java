package com.cyroza.social.topic.model.bean;

/**
 * The topic whose detail is asked for (mobile/topic/topicDetail).
 */
public class TopicDetailRequestBody {
    private String topicId;

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }
}
