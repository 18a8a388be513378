/*
 * Broadcast event carrying a message id and its text content, both fixed at construction.
 */
package com.cyroza.im.chat.chat.event;

import com.mx.telrozo.common.event.GBroadcastEvent;

public class ReeditEvent extends GBroadcastEvent {

    public String msgId;
    public String msgContent;

    public ReeditEvent(String msgId, String msgContent) {
        this.msgId = msgId;
        this.msgContent = msgContent;
    }
}
