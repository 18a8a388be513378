/*
 * Describes one picture row of the topic detail, of type 6. Width and height are stored as given
 * and stay 0 when never set. picList is stored and returned by reference, so the same array is
 * shared by every holder of the bean.
 */
package com.cyroza.social.topic.viewmodel.viewbean.topicdetail;

/**
 * A picture of the topic, with all the topic's pictures for the viewer.
 */
public class TopicImageViewBean extends TopicBaseViewBean {
    private String picUrl;
    private int picWidth;
    private int picHeight;
    private String[] picList;
    private String scheme;

    public TopicImageViewBean() {
        setType(6);
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getPicWidth() {
        return picWidth;
    }

    public void setPicWidth(int picWidth) {
        this.picWidth = picWidth;
    }

    public int getPicHeight() {
        return picHeight;
    }

    public void setPicHeight(int picHeight) {
        this.picHeight = picHeight;
    }

    public String[] getPicList() {
        return picList;
    }

    public void setPicList(String[] picList) {
        this.picList = picList;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }
}
