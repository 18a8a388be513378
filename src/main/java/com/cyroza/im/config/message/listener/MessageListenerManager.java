package com.cyroza.im.config.message.listener;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the message senders that the chat module registers for other modules.
 */
public class MessageListenerManager {

    private static final MessageListenerManager INSTANCE = new MessageListenerManager();

    private final List<MessageListener> listeners = new ArrayList<>();

    public static MessageListenerManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addMessageListener(MessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
}
