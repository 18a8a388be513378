package com.cyroza.im.chat.event;

import com.mx.telrozo.common.event.GBroadcastEvent;

/**
 * Posted when a voice message is marked listened to (its menu's item): the chat list shows that
 * message read.
 */
public class ChatVoiceReceivedEvent extends GBroadcastEvent {
    private String messageId;

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getMessageId() {
        return messageId;
    }
}
