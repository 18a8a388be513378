package com.cyroza.im.helper;

import com.cyroza.im.manager.mutils.ImLogger;

/**
 * Handles messages from the service accounts (the system's own senders): their conversations
 * change outside any open chat, so the lists and badges are told to recount.
 */
public class ServiceAccountHelper {
    private static final ServiceAccountHelper INSTANCE = new ServiceAccountHelper();

    public static ServiceAccountHelper getInstance() {
        return INSTANCE;
    }

    public void onAccountMessage(long accountId) {
        ImLogger.logDebug("service account message from " + accountId);
        UnreadMessageNotifier.getInstance().notifyUnreadCount();
    }
}
