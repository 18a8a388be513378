/*
 * Holds one lazily created registry of chat-data listeners. getInstance is synchronized, so only
 * one instance is ever made. The listeners sit in a copy-on-write list.
 */
package com.cyroza.im.helper;

import com.cyroza.im.listener.ChattingDataChangeListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the open chats that want to hear when their messages change.
 */
public class ChattingDataHelper {

    private static ChattingDataHelper instance;

    private final List<ChattingDataChangeListener> listeners = new CopyOnWriteArrayList<>();

    public static synchronized ChattingDataHelper getInstance() {
        if (instance == null) {
            instance = new ChattingDataHelper();
        }
        return instance;
    }

    public void addChattingDataListener(ChattingDataChangeListener listener) {
        // A null or already registered listener is ignored, so each listener appears in the list
        // at most once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeChattingDataListener(ChattingDataChangeListener listener) {
        // Removing a listener that isn't registered has no effect.
        listeners.remove(listener);
    }
}
