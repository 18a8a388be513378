/*
 * Holds a link's cover image, address and title as plain strings, each null until its setter runs;
 * the constructor sets type code 9 through the inherited setType, so every new instance starts
 * with it.
 */
package com.cyroza.social.topic.viewmodel.viewbean.topicdetail;

/**
 * A link of the topic.
 */
public class TopicLinkViewBean extends TopicBaseViewBean {
    private String coverImage;
    private String linkUrl;
    private String title;

    public TopicLinkViewBean() {
        setType(9);
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
