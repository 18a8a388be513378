package com.cyroza.im.model.listener;

import com.cyroza.im.model.entity.Conversation;

import java.util.List;

/**
 * Conversation changes. A listener with no classify list gets every conversation; otherwise only
 * those whose group chat category is in the list.
 */
public interface IConversationListener {
    void onConversationUpdate(Conversation conversation);

    void onAllConversationUpdate();

    default List<Byte> getClassify() {
        return null;
    }
}
