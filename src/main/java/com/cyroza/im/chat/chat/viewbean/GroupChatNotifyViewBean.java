package com.cyroza.im.chat.chat.viewbean;

import com.cyroza.im.model.entity.XMessage;

/** A group chat notice: the message body is the notice text, the extra its details as JSON. */
public class GroupChatNotifyViewBean extends BaseViewBean {

    private String msgBody;
    private String extra;

    public GroupChatNotifyViewBean(XMessage message) {
        super(message);
        msgBody = message.getMsgBody();
        extra = message.getExtra();
    }

    public String getMsgBody() {
        return msgBody;
    }

    public String getExtra() {
        return extra;
    }
}
