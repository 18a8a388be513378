/*
 * Mutable holder for one push message: a message id, a custom content string, a cmpid and a
 * PushPlatform value, each set and read through plain accessors with no checks.
 */
package com.cyroza.ecmall.push.bean;

public class PushMessage {
    private String messageId;
    private String selfDefineContent;
    private String cmpid;
    /**
     * Stays null until setPushPlatform is called, because no default platform is assigned.
     */
    private PushPlatform pushPlatform;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getSelfDefineContent() {
        return selfDefineContent;
    }

    public void setSelfDefineContent(String selfDefineContent) {
        this.selfDefineContent = selfDefineContent;
    }

    public String getCmpid() {
        return cmpid;
    }

    public void setCmpid(String cmpid) {
        this.cmpid = cmpid;
    }

    public PushPlatform getPushPlatform() {
        return pushPlatform;
    }

    public void setPushPlatform(PushPlatform pushPlatform) {
        this.pushPlatform = pushPlatform;
    }
}
