package com.cyroza.social.circle.legacy.view.viewbean;

/**
 * One tile of a topic list's picture row: an image, a video's cover or a goods' picture.
 */
public class TopicListMultipleEntity {
    private String type;
    private String url;
    private int isOnLine;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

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
}
