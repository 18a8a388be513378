package com.cyroza.ecmall.friendcircle.model.bean;

/**
 * A friend label's new name and friends' user ids, comma separated.
 */
public class FriendLabelUpdateBean {
    private String tagName;
    private String userIds;

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public void setUserIds(String userIds) {
        this.userIds = userIds;
    }
}
