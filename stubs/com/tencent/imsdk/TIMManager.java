// Stand-in for the IM SDK, which no registry serves: the signed-in user and the conversations,
// kept in this process; there is no IM server.
package com.tencent.imsdk;

import java.util.HashMap;
import java.util.Map;

public class TIMManager {
    private static final TIMManager INSTANCE = new TIMManager();
    private final Map<String, TIMConversation> conversations = new HashMap<>();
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
            conversation = new TIMConversation();
            conversations.put(key, conversation);
        }
        return conversation;
    }

    /** The version of this stand-in (no SDK is loaded). */
    public String getVersion() {
        return "stand-in";
    }
}
