package com.cyroza.social.topic.model.bean;

/**
 * A topic to keep in the user's collection (PUT collection/topicCollection).
 */
public class CollectTopicRequestBody {
    private String groupId;
    private String topicId;

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }
}
