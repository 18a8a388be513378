package com.cyroza.ecmall.push.bean;

/**
 * Where a push message leads when its notification is opened: the message id (reported back as
 * arrived and viewed), the scheme url of the page, the campaign id and the picture of a big
 * notification.
 */
public class SkipParameters {
    private final String messageId;
    private final String schemeUrl;
    private final String cmpid;
    private final String img;

    public SkipParameters(String messageId, String schemeUrl, String cmpid, String img) {
        this.messageId = messageId;
        this.schemeUrl = schemeUrl;
        this.cmpid = cmpid;
        this.img = img;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getSchemeUrl() {
        return schemeUrl;
    }

    public String getCmpid() {
        return cmpid;
    }

    public String getImg() {
        return img;
    }
}
