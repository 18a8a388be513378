/*
 * Broadcast event carrying a content string that is set once in the constructor.
 */
package com.cyroza.im.chat.chat.event;

import com.mx.telrozo.common.event.GBroadcastEvent;

public class AlreadyAppraiseEvent extends GBroadcastEvent {
    public String content;
    public AlreadyAppraiseEvent (String content){
        this.content = content;
    }
}
