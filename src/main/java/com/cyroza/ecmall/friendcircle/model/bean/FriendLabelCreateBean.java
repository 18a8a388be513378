package com.cyroza.ecmall.friendcircle.model.bean;

/**
 * A new friend label: its name and its friends' user ids, comma separated.
 */
public class FriendLabelCreateBean {
    private String tagName;
    private String relatedUserIds;

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public void setRelatedUserIds(String relatedUserIds) {
        this.relatedUserIds = relatedUserIds;
    }
}
