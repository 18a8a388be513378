package com.cyroza.social.topic.viewmodel.viewbean;

/**
 * What the topic detail's more menu needs: the topic and its circle, who created each, the topic's
 * essence and upper flags and its audit state (2: passed), and whether the circle is dissolved.
 */
public class TopicPopupWindowBean {
    private int auditState;
    private long creatorUserId;
    private long groupUserId;
    private boolean essence;
    private boolean upper;
    private boolean groupDissolve;
    private String groupId;
    private String topicId;

    public int getAuditState() {
        return auditState;
    }

    public void setAuditState(int auditState) {
        this.auditState = auditState;
    }

    public long getCreatorUserId() {
        return creatorUserId;
    }

    public void setCreatorUserId(long creatorUserId) {
        this.creatorUserId = creatorUserId;
    }

    public long getGroupUserId() {
        return groupUserId;
    }

    public void setGroupUserId(long groupUserId) {
        this.groupUserId = groupUserId;
    }

    public boolean isEssence() {
        return essence;
    }

    public void setEssence(boolean essence) {
        this.essence = essence;
    }

    public boolean isUpper() {
        return upper;
    }

    public void setUpper(boolean upper) {
        this.upper = upper;
    }

    public boolean isGroupDissolve() {
        return groupDissolve;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }
}
