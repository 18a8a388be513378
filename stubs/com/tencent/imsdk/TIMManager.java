// Stand-in for the IM SDK, which no registry serves: the signed-in user and the conversations,
// kept in this process; there is no IM server. A message sent reaches the listeners of the
// signed-in user when another user sent it (to a group that the signed-in user is in).
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TIMManager {
    private static final TIMManager INSTANCE = new TIMManager();
    private final Map<String, TIMConversation> conversations = new HashMap<>();
    private final List<TIMMessageListener> listeners = new ArrayList<>();
    private String loginUser;

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    /** Signs in; false when the user ID or signature is empty. */
    public synchronized boolean login(String userId, String userSig) {
        if (userId == null || userId.isEmpty() || userSig == null || userSig.isEmpty()) {
            return false;
        }
        loginUser = userId;
        return true;
    }

    public synchronized void logout() {
        loginUser = null;
    }

    public synchronized TIMConversation getConversation(TIMConversationType type, String peer) {
        if (peer == null) {
            return null;
        }
        String key = type + "/" + peer;
        TIMConversation conversation = conversations.get(key);
        if (conversation == null) {
            conversation = new TIMConversation(type, peer);
            conversations.put(key, conversation);
        }
        return conversation;
    }

    public synchronized void addMessageListener(TIMMessageListener listener) {
        listeners.add(listener);
    }

    public synchronized void removeMessageListener(TIMMessageListener listener) {
        listeners.remove(listener);
    }

    void deliver(TIMMessage message) {
        List<TIMMessageListener> told;
        synchronized (this) {
            TIMConversation conversation = message.getConversation();
            if (loginUser == null || loginUser.equals(message.getSender())
                    || conversation.getType() == TIMConversationType.Group && !TIMGroupManager.getInstance().isMember(conversation.getPeer(), loginUser)) {
                return;
            }
            told = new ArrayList<>(listeners);
        }
        for (TIMMessageListener listener : told) {
            if (listener.onNewMessages(List.of(message))) {
                return;
            }
        }
    }

    /** The version of this stand-in (no SDK is loaded). */
    public String getVersion() {
        return "stand-in";
    }
}
