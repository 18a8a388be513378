package com.mx.velrivex.event;

/**
 * Posted when a topic screen changed a topic that lists show: it was not approved (lists drop it),
 * or its reply, like and collect counts changed.
 */
public class CircleTopicItemChangeEvent {
    private String topicId;
    private boolean topicUnApprove;
    private String replyCount;
    private String likeNumText;
    private int collectNum;

    public String getTopicId() {
        return topicId;
    }

    public boolean isTopicUnApprove() {
        return topicUnApprove;
    }

    public String getReplyCount() {
        return replyCount;
    }

    public String getLikeNumText() {
        return likeNumText;
    }

    public int getCollectNum() {
        return collectNum;
    }
}
