// Stand-in for the IM SDK, which no registry serves: one message with its text and its place in
// the conversation.
package com.tencent.imsdk;

import com.tencent.imsdk.ext.message.TIMMessageLocator;

public class TIMMessage {
    private final String sender;
    private final String data;
    private TIMMessageLocator locator;
    private TIMConversation conversation;

    public TIMMessage(String sender, String data) {
        this.sender = sender;
        this.data = data;
    }

    void setMessageLocator(TIMMessageLocator locator) {
        this.locator = locator;
    }

    void setConversation(TIMConversation conversation) {
        this.conversation = conversation;
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    public String getSender() {
        return sender;
    }

    /** The message's text as it was sent. */
    public String getData() {
        return data;
    }

    public TIMMessageLocator getMessageLocator() {
        return locator;
    }
}
