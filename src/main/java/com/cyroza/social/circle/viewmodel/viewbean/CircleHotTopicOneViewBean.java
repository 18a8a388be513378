/*
 * Holds what HotTopicViewItemModel shows for one topic card: the id, title, background picture
 * address, author name and icon, and the hot flag. The constructor sets them all, and they are
 * read-only afterwards.
 */
package com.cyroza.social.circle.viewmodel.viewbean;

/** A topic shown as a card over its picture. */
public class CircleHotTopicOneViewBean extends CircleTabHomeBaseItemViewBean {
    /**
     * Read when the card is tapped and carried by the GotoTopicDetailEvent.
     */
    private String topicId;
    private String title;
    private String picUrl;
    private String userName;
    private String userIcon;
    /**
     * Reaches the view unchanged through HotTopicViewItemModel.isHottopic().
     */
    private boolean hottopic;

    public CircleHotTopicOneViewBean(String topicId, String title, String picUrl, String userName, String userIcon, boolean hottopic) {
        this.topicId = topicId;
        this.title = title;
        this.picUrl = picUrl;
        this.userName = userName;
        this.userIcon = userIcon;
        this.hottopic = hottopic;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getTitle() {
        return title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public boolean isHottopic() {
        return hottopic;
    }
}
