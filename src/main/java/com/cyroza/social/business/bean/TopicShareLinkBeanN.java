/*
 * Holds one link element of a topic as three plain string fields, adding to TopicElementBean the
 * picture address, the title and the target address; nothing is checked or derived on set.
 */
package com.cyroza.social.business.bean;

import com.cyroza.ecmall.business.circletopic.topicproduct.TopicElementBean;

/**
 * Link element of a topic: its picture, title and address.
 */
public class TopicShareLinkBeanN extends TopicElementBean {
    private String shareImgUrl;
    private String shareTitle;
    private String shareLink;

    public String getShareImgUrl() {
        return shareImgUrl;
    }

    public void setShareImgUrl(String shareImgUrl) {
        this.shareImgUrl = shareImgUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }
}
