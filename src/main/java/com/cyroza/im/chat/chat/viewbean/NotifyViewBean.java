/*
 * Notification row whose text is the message body, copied once at construction.
 */
package com.cyroza.im.chat.chat.viewbean;

import com.cyroza.im.model.entity.XMessage;

/** 系统或接口调用返回回来的通知类数据 */
public class NotifyViewBean extends BaseViewBean {

    private String content;
    /**
     * Not taken from the message; stays 0 until setChatterId is called.
     */
    private long chatterId;

    public NotifyViewBean(XMessage message) {
        super(message);
        content = message.getMsgBody();
    }

    public long getChatterId() {
        return chatterId;
    }

    public void setChatterId(long chatterId) {
        this.chatterId = chatterId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }


}
