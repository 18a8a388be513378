package com.cyroza.im.helper;

import com.cyroza.im.manager.IMListenerRegistry;

/**
 * Tells the screens that unread counts may have changed (e.g. after logout), so the conversation
 * lists and badges recount.
 */
public class UnreadMessageNotifier {

    private static final UnreadMessageNotifier INSTANCE = new UnreadMessageNotifier();

    public static UnreadMessageNotifier getInstance() {
        return INSTANCE;
    }

    public void notifyUnreadCount() {
        IMListenerRegistry.getInstance().fireAllConversationUpdate();
    }
}
