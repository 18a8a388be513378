/*
 * A recommended topic shown under a topic's detail. Its id, name, picture and pageviewText are
 * each a plain String with a getter and setter.
 */
package com.cyroza.social.topic.model.bean.topicdetail;

/**
 * A topic recommended under a topic's detail.
 */
public class RecommendTopicEntity {
    private String id;
    private String name;
    private String picture;
    /**
     * pageviewText is held as a String, not a number, so it is shown as given and no count
     * arithmetic is done on it here.
     */
    private String pageviewText;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getPageviewText() {
        return pageviewText;
    }

    public void setPageviewText(String pageviewText) {
        this.pageviewText = pageviewText;
    }
}
