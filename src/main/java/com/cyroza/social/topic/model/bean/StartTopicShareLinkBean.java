/*
 * Adds a link's title, cover picture and address to the base component. The link's address is held
 * apart from the inherited text.
 */
package com.cyroza.social.topic.model.bean;

/**
 * A link shown in a topic to publish.
 */
public class StartTopicShareLinkBean extends StartTopicBaseEntity {
    private String title;
    /**
     * The cover picture address is stored as given.
     */
    private String coverImage;
    /**
     * Separate from the inherited text, so a link can carry both.
     */
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
