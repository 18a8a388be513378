/*
 * Holds what the author header needs: an origin code, name, avatar, scheme and numeric user id,
 * plus relation flags and the text and type of an action button, tagged with type code 2 at
 * construction. Each field stands alone; whoever fills the bean must keep the flags and button
 * fields consistent, since nothing here derives one from another.
 */
package com.cyroza.social.topic.viewmodel.viewbean.topicdetail;

/**
 * The topic's author (a user or a shop account) with the button to add, message or subscribe.
 */
public class TopicUserInfoViewBean extends TopicBaseViewBean {
    private int topicFrom;
    private boolean subscribed;
    /**
     * Whether the button shows is a flag apart from its text and type, so eventText and eventType
     * can be set while showEventButton stays false.
     */
    private boolean showEventButton;
    private String eventText;
    private int eventType;
    private boolean friend;
    /**
     * friend, myself and subscribed all start false, so an author with no relation data set reads
     * as none of them.
     */
    private boolean myself;
    private String userIconUrl;
    private String userName;
    private String scheme;
    /**
     * A long here, unlike the String user ids in the reply bean; 0 until set.
     */
    private long userId;
    private boolean hasBanner;

    public TopicUserInfoViewBean() {
        setType(2);
    }

    public int getTopicFrom() {
        return topicFrom;
    }

    public void setTopicFrom(int topicFrom) {
        this.topicFrom = topicFrom;
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }

    public boolean isShowEventButton() {
        return showEventButton;
    }

    public void setShowEventButton(boolean showEventButton) {
        this.showEventButton = showEventButton;
    }

    public String getEventText() {
        return eventText;
    }

    public void setEventText(String eventText) {
        this.eventText = eventText;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public boolean isFriend() {
        return friend;
    }

    public void setFriend(boolean friend) {
        this.friend = friend;
    }

    public boolean isMyself() {
        return myself;
    }

    public void setMyself(boolean myself) {
        this.myself = myself;
    }

    public String getUserIconUrl() {
        return userIconUrl;
    }

    public void setUserIconUrl(String userIconUrl) {
        this.userIconUrl = userIconUrl;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public boolean isHasBanner() {
        return hasBanner;
    }

    public void setHasBanner(boolean hasBanner) {
        this.hasBanner = hasBanner;
    }
}
