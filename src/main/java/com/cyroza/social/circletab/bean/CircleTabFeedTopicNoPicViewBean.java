/*
 * A mutable bean for a feed topic row with no picture, with a getter and setter for each field:
 * the topic id and name, the author's name and icon, the feed reason text and the page view text.
 * Every field starts null and is filled only through its setter.
 */
package com.cyroza.social.circletab.bean;

/** A feed topic without a picture. */
public class CircleTabFeedTopicNoPicViewBean extends CircleTabBaseItemViewBean {
    private String topicId;
    private String topicName;
    private String userName;
    private String userIcon;
    /**
     * Text that explains why the topic appears in the feed, stored as given.
     */
    private String feedReason;
    /**
     * The page view count, already as text rather than a number.
     */
    private String topicPageView;

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String getFeedReason() {
        return feedReason;
    }

    public void setFeedReason(String feedReason) {
        this.feedReason = feedReason;
    }

    public String getTopicPageView() {
        return topicPageView;
    }

    public void setTopicPageView(String topicPageView) {
        this.topicPageView = topicPageView;
    }
}
