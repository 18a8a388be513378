package com.cyroza.im.listener;

/**
 * Told when the messages of a chat change and the open chat should reload them.
 */
public interface ChattingDataChangeListener {
    void onChattingDataUpdate(String groupId);
}
