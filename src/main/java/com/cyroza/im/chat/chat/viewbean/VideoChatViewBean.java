package com.cyroza.im.chat.chat.viewbean;

import com.cyroza.im.model.entity.XMessage;

/** A video call record: the call's channel, its status and the customer service type. */
public class VideoChatViewBean extends BaseViewBean {

    private String avStatus;
    private String channelId;
    private String csType;

    public VideoChatViewBean(XMessage message) {
        super(message);
    }

    public void setAvStatus(String avStatus) {
        this.avStatus = avStatus;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setCsType(String csType) {
        this.csType = csType;
    }
}
