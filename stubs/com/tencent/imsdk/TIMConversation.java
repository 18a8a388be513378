// Stand-in for the IM SDK, which no registry serves: a conversation kept in this process; each
// message sent gets the next sequence number and the time.
package com.tencent.imsdk;

import com.tencent.imsdk.ext.message.TIMMessageLocator;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {
    private final List<TIMMessage> messages = new ArrayList<>();

    public synchronized void sendMessage(TIMMessage message) {
        message.setMessageLocator(new TIMMessageLocator(messages.size() + 1, System.currentTimeMillis()));
        messages.add(message);
    }

    /** The last message, or null when there is none. */
    public synchronized TIMMessage getLastMsg() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }
}
