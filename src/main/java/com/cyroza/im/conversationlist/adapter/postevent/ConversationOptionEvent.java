package com.cyroza.im.conversationlist.adapter.postevent;

/**
 * An operation on one row of the conversation list (stick, delete), at its position in the list.
 */
public class ConversationOptionEvent {
    public String groupId;
    public int groupType;
    public int groupChatType;
    public boolean state;
    public boolean deleteGroupInfo;
    public int position;
}
