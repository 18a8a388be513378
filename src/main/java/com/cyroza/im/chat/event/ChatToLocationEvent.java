package com.cyroza.im.chat.event;

// Event carrying the id of the message to locate in the chat
public class ChatToLocationEvent {

    /**
     * Set only in the constructor; there is no setter.
     */
    private String messageId;

    public ChatToLocationEvent(String messageId) {
        this.messageId = messageId;
    }

    public String getMessageId() {
        return this.messageId;
    }

}
