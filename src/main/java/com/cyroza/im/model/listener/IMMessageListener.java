package com.cyroza.im.model.listener;

/**
 * New messages: those of others go to newMessageComing, the user's own to sendOutMessage. A
 * listener with an empty group id gets the messages of every group.
 */
public interface IMMessageListener<T> {
    void newMessageComing(int type, Object message);

    void sendOutMessage(int type, Object message);

    default String getGroupId() {
        return null;
    }
}
