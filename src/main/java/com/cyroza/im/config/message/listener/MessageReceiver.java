package com.cyroza.im.config.message.listener;

/**
 * Receives the body of a command message whose action it was registered for.
 */
public interface MessageReceiver {
    void onReciveMessage(String innerMessage);
}
