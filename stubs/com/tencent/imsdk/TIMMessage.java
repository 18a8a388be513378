// Stand-in for the IM SDK, which no registry serves: one message with its text and its place in
// the conversation.
package com.tencent.imsdk;

import com.tencent.imsdk.ext.message.TIMMessageLocator;

public class TIMMessage {
    private final String sender;
    private final String data;
    private TIMMessageLocator locator;

    public TIMMessage(String sender, String data) {
        this.sender = sender;
        this.data = data;
    }

    void setMessageLocator(TIMMessageLocator locator) {
        this.locator = locator;
    }

    public TIMMessageLocator getMessageLocator() {
        return locator;
    }
}
