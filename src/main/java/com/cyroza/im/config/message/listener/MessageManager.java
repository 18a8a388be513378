package com.cyroza.im.config.message.listener;

import java.util.HashMap;
import java.util.Map;

/**
 * Command message receivers by action; one receiver per action, a later one replaces it.
 */
public class MessageManager {

    private static final MessageManager INSTANCE = new MessageManager();

    private final Map<String, MessageReceiver> receivers = new HashMap<>();

    public static MessageManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addMessageListener(String action, MessageReceiver receiver) {
        receivers.put(action, receiver);
    }

    /**
     * Hands the message to the receiver of its action; returns false when none is registered.
     */
    public boolean dispatch(String action, String innerMessage) {
        MessageReceiver receiver;
        synchronized (this) {
            receiver = receivers.get(action);
        }
        if (receiver == null) {
            return false;
        }
        receiver.onReciveMessage(innerMessage);
        return true;
    }
}
