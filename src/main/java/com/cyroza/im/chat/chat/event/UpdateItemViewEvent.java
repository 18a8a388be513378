/*
 * Broadcast event naming one message by its id, fixed at construction.
 */
package com.cyroza.im.chat.chat.event;

import com.mx.telrozo.common.event.GBroadcastEvent;

public class UpdateItemViewEvent extends GBroadcastEvent {
    public String msgId;
    public UpdateItemViewEvent(String msgId){
        this.msgId = msgId;
    }
}
