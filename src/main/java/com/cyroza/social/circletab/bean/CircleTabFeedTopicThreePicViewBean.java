/*
 * A mutable bean for a feed topic row with three pictures. It holds the same six text fields as
 * the other feed beans plus left, middle and right picture slots, each with its own getter and
 * setter. All fields start null and are declared here, not inherited, so a change to a shared
 * field must be repeated in each feed bean.
 */
package com.cyroza.social.circletab.bean;

/** A feed topic with three pictures. */
public class CircleTabFeedTopicThreePicViewBean extends CircleTabBaseItemViewBean {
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
    /**
     * Each of the three slots is set separately and stays null until set; nothing here checks that
     * all three are filled.
     */
    private PictureViewBean leftPic;
    private PictureViewBean middlePic;
    private PictureViewBean rightPic;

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

    public PictureViewBean getLeftPic() {
        return leftPic;
    }

    public void setLeftPic(PictureViewBean leftPic) {
        this.leftPic = leftPic;
    }

    public PictureViewBean getMiddlePic() {
        return middlePic;
    }

    public void setMiddlePic(PictureViewBean middlePic) {
        this.middlePic = middlePic;
    }

    public PictureViewBean getRightPic() {
        return rightPic;
    }

    public void setRightPic(PictureViewBean rightPic) {
        this.rightPic = rightPic;
    }
}
