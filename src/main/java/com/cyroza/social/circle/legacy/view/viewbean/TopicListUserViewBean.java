/*
 * The opening row of one topic in a topic list, holding its title, author and circle; the row's
 * type and topic id come from TopicListBaseEntity.
 */
package com.cyroza.social.circle.legacy.view.viewbean;

/**
 * A topic list's first row of a topic: its title, author and circle.
 */
public class TopicListUserViewBean extends TopicListBaseEntity {
    private String topicName;
    private boolean essence;
    private int style;
    private String userName;
    private String userAvatar;
    /**
     * The author and circle ids are Strings here, unlike the long id of the search's user hit.
     */
    private String userId;
    private String groupName;
    private String groupId;

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public void setEssence(boolean essence) {
        this.essence = essence;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
