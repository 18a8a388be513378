package com.cyroza.im.chat.chat.event;

import com.mx.telrozo.common.event.GBroadcastEvent;

/**
 * Posted when a chat's history is cleared from its settings: the open chat of that group empties
 * its list.
 */
public class ClearMessagesEvent extends GBroadcastEvent {
    private final String groupId;

    public ClearMessagesEvent(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }
}
