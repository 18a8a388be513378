/*
 * Holds a video's id, cover image URL, play URL and length, all as strings under type code 7 set
 * at construction, each null until set; length is text, so duration formatting happens before
 * setLength is called.
 */
package com.cyroza.social.topic.viewmodel.viewbean.topicdetail;

/**
 * A video of the topic.
 */
public class TopicVideoViewBean extends TopicBaseViewBean {
    private String videoId;
    private String coverImage;
    private String length;
    private String url;

    public TopicVideoViewBean() {
        setType(7);
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
