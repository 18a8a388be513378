/*
 * Identifies a target chat by a group id and two int kinds. It is Serializable, so it can be put
 * into an Intent or Bundle as an extra.
 */
package com.cyroza.im.config.message.bean;

/**
 * The chat a keyboard item or a module's message goes to.
 */
public class ChatInfo implements java.io.Serializable {
    private String groupID;
    private int chatType;
    private int groupChatType;

    /**
     * The only constructor, so every instance starts with all three values set; the setters may
     * replace them later, and the int codes are not checked here.
     */
    public ChatInfo(String groupID, int chatType, int groupChatType) {
        this.groupID = groupID;
        this.chatType = chatType;
        this.groupChatType = groupChatType;
    }

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public int getGroupChatType() {
        return groupChatType;
    }

    public void setGroupChatType(int groupChatType) {
        this.groupChatType = groupChatType;
    }

}
