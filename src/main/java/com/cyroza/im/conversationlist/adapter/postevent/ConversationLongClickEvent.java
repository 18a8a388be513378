package com.cyroza.im.conversationlist.adapter.postevent;

/**
 * A row held down: canStick tells whether its menu offers 置顶 or 取消置顶.
 */
public class ConversationLongClickEvent extends ConversationOptionEvent {
    public boolean canStick;
}
