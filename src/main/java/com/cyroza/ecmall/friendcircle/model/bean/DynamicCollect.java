/*
 * Holds a piece of a dynamic for the user's collection; it is filled only through setters and has
 * no getters.
 */
package com.cyroza.ecmall.friendcircle.model.bean;

/**
 * A piece of a dynamic (text, image or video) kept in the user's collection.
 */
public class DynamicCollect {
    private String type;
    private String text;
    private String url;
    private String coverImage;
    /**
     * This length is an int, while a received component keeps its length as text.
     */
    private int length;
    /**
     * The user the piece comes from, as a number, beside sourceId, which is text.
     */
    private long fromUserId;
    private String sourceId;

    public void setType(String type) {
        this.type = type;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setFromUserId(long fromUserId) {
        this.fromUserId = fromUserId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }
}
