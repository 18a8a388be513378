package com.cyroza.social.topic.model.bean;

/**
 * A picture of a topic to publish: its address, whether it is already online, its size.
 */
public class StartTopicImageOrVideoBean extends StartTopicBaseEntity {
    private String url;
    private int isOnLine;
    private com.cyroza.fxbim.domain.entity.im_entity.PictureEntity picture;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getIsOnLine() {
        return isOnLine;
    }

    public void setIsOnLine(int isOnLine) {
        this.isOnLine = isOnLine;
    }

    public com.cyroza.fxbim.domain.entity.im_entity.PictureEntity getPicture() {
        return picture;
    }

    public void setPicture(com.cyroza.fxbim.domain.entity.im_entity.PictureEntity picture) {
        this.picture = picture;
    }
}
