package com.cyroza.im.conversationlist.adapter.postevent;

/**
 * A row's stick state changed.
 */
public class ConversationTopEvent extends ConversationOptionEvent {
    public String isTop;
    public boolean flag;
}
