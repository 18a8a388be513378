package com.cyroza.im.chat.chat.event;

import com.mx.brivevel.event.BroadcastEvent;

/**
 * Broadcast event carrying a content string set at construction.
 */
public class AlreadyAppraiseEvent extends BroadcastEvent {
    public String content;
    public AlreadyAppraiseEvent (String content){
        this.content = content;
    }
}
