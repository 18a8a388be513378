package com.cyroza.im.chat.listener;

/**
 * Told when the user starts a group video call from the chat's keyboard or its header; the chat
 * screen implements it and starts the call.
 */
public interface StartGroupVideoListener {

    void startGroupVideoCalling();
}
