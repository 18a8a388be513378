package com.cyroza.social.circle.legacy.view.viewbean;

/**
 * A row of a topic list (a topic takes several rows); its type code picks the row's layout: 65537 user, 65541 text, 65538 labels, 65539 pictures, 65540 counts.
 */
public abstract class TopicListBaseEntity {
    private int type;
    private String topicId;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }
}
