/*
 * Carries the cover picture's address for a topic detail row; the constructor fixes the row type
 * to 1, which picks the banner holder.
 */
package com.cyroza.social.topic.viewmodel.viewbean.topicdetail;

/**
 * The topic's cover picture.
 */
public class TopicBannerViewBean extends TopicBaseViewBean {
    private String picUrl;

    public TopicBannerViewBean() {
        setType(1);
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
