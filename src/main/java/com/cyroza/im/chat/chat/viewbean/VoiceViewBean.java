/*
 * Voice row; the constructor fills only the base fields, so playTime, isRead and localUrl stay 0,
 * false and null until their setters are called.
 */
package com.cyroza.im.chat.chat.viewbean;

import com.cyroza.im.model.entity.XMessage;

public class VoiceViewBean extends BaseViewBean {

    private int playTime;
    private boolean isRead;
    private String localUrl;

    public VoiceViewBean(XMessage message) {
        super(message);
    }

    public int getPlayTime() {
        return playTime;
    }

    public void setPlayTime(int playTime) {
        this.playTime = playTime;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }
}
