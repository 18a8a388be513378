package com.cyroza.im.conversationlist.bean;

/**
 * One row of the conversation list, keyed by its group key: the title and avatar that the list
 * shows for the conversation.
 */
public class ConversationBean {
    public String groupId;
    public String conversationTitle;
    public String avatarUrl;
}
