/*
 * Carries a transfer operation's opertype, content, secdispatch and skillid, plus the originating
 * XMessage.
 */
package com.cyroza.im.customerservice.chat.view.event;

import com.cyroza.im.model.entity.XMessage;

public class GuideTransferOperTypeEvent {
    public int opertype;
    public String content;
    public String secdispatch;
    public String skillid;
    public XMessage message;
}
