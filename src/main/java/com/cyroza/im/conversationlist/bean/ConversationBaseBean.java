package com.cyroza.im.conversationlist.bean;

/**
 * One item of the conversation list: its kind (101 the header, 106 the empty placeholder, else a
 * conversation row).
 */
public class ConversationBaseBean {
    public int itemType;
}
