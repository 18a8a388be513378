/*
 * Wraps a text message as a search result, taking its displayed content from the message body,
 * which a setter can later replace.
 */
package com.cyroza.im.chat.searchconversation.model;

import com.cyroza.im.model.entity.XMessage;

public class SearchTextMsgItemBean extends SearchTextOrFileBaseItemBean {
    private String content;

    public SearchTextMsgItemBean(XMessage xMessage) {
        super(xMessage);
        this.content = xMessage.getMsgBody();
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
