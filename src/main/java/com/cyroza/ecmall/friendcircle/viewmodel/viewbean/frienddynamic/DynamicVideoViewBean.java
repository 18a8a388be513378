/*
 * Holds a video row; the translator copies url, cover, width and height from the content, parses
 * the length and takes locked from the dynamic rather than the content.
 */
package com.cyroza.ecmall.friendcircle.viewmodel.viewbean.frienddynamic;

/**
 * A dynamic's video: its cover, size (in the source's pixels) and length.
 */
public class DynamicVideoViewBean extends DynamicBaseViewBean {
    private String url;
    private String coverImage;
    private int width;
    private int height;
    /**
     * 0 when the content's length string is empty or null; otherwise its parsed long value.
     */
    private long length;
    private String sourceId;
    /**
     * Mirrors the dynamic's lock, so the video and status rows of one dynamic agree.
     */
    private boolean locked;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
