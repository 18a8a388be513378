package com.cyroza.im.chat.chat.viewbean;

import com.cyroza.im.model.entity.XMessage;

/** An emotion from an emotion package: its file on the device and its address on the server. */
public class EmotionViewBean extends BaseViewBean {

    private String localUrl;
    private String remoteUrl;

    public EmotionViewBean(XMessage message) {
        super(message);
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }
}
