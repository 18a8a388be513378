package com.cyroza.im.conversationlist.adapter.postevent;

/**
 * A row tapped: opens its chat, or a system row's link.
 */
public class ItemJumpEvent {
    public String groupId;
    public int groupType;
    public int groupChatType;
    public String jumpUrl;
    public int position;
}
