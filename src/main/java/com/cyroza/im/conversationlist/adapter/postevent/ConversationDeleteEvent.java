package com.cyroza.im.conversationlist.adapter.postevent;

/**
 * A row's delete, at its position in the list.
 */
public class ConversationDeleteEvent extends ConversationOptionEvent {
}
