// Stand-in for the IM SDK, which no registry serves: a conversation kept in this process; each
// message sent gets the next sequence number and the time, and reaches the signed-in user when
// another sent it (to a group: when that user is in the group).
package com.tencent.imsdk;

import com.tencent.imsdk.ext.message.TIMMessageLocator;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {
    private final List<TIMMessage> messages = new ArrayList<>();
    private final TIMConversationType type;
    private final String peer;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    public void sendMessage(TIMMessage message) {
        synchronized (this) {
            message.setMessageLocator(new TIMMessageLocator(messages.size() + 1, System.currentTimeMillis()));
            message.setConversation(this);
            messages.add(message);
        }
        TIMManager.getInstance().deliver(message);
    }

    /** The messages sent, in order (the stand-in server reads a live room's group). */
    public synchronized List<TIMMessage> getMessages() {
        return new ArrayList<>(messages);
    }

    /** The last message, or null when there is none. */
    public synchronized TIMMessage getLastMsg() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }
}
