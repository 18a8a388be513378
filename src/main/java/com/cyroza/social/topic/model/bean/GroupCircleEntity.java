package com.cyroza.social.topic.model.bean;

import java.util.List;

/**
 * A further page of a reply's sub-replies, with how many are left after it.
 */
public class GroupCircleEntity {
    private List<TopicSubReplyEntity> topicSubReplys;
    private int leftCount;

    public List<TopicSubReplyEntity> getTopicSubReplys() {
        return topicSubReplys;
    }

    public void setTopicSubReplys(List<TopicSubReplyEntity> topicSubReplys) {
        this.topicSubReplys = topicSubReplys;
    }

    public int getLeftCount() {
        return leftCount;
    }

    public void setLeftCount(int leftCount) {
        this.leftCount = leftCount;
    }
}
