package com.cyroza.im.conversationlist.bean;

import com.cyroza.im.model.entity.Conversation;

/**
 * One row of the conversation list, keyed by its group key: the title and avatar that the list
 * shows for the conversation, its last message's preview and time, and the row's kind.
 */
public class ConversationBean extends ConversationBaseBean {
    public String groupId;
    public String conversationTitle;
    public String avatarUrl;
    public String lastMsgContent;
    public String showTime;
    /** The label kind that a customer-service chat opened from this row shows. */
    public int showLabel;
    /** A customer-service row: set once its agent's state is known, and that state. */
    public boolean isInit;
    public int customerStatus;
    private String schemeUrl;
    private Conversation conversation;

    /** The link a row opens instead of the chat (none for a chat row). */
    public String getSchemeUrl() {
        return schemeUrl;
    }

    public Conversation getConversation() {
        return conversation;
    }

    public void setConversation(Conversation conversation) {
        this.conversation = conversation;
    }
}
