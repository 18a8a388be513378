/*
 * Carries a transfer operation's opertype, content, url and operval, plus its source XMessage.
 */
package com.cyroza.im.customerservice.chat.view.event;

import com.cyroza.im.model.entity.XMessage;

public class TransferOperTypeEvent {
    public int opertype;
    public String content;
    public String url;
    public String operval;
    public XMessage message;
}
