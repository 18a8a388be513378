package com.cyroza.im.message;

/**
 * Friend events pushed by the IM server; each gets the message body.
 */
public interface FriendPushListener {
    void deleteFriend(String message);

    void agreeFriend(String message);

    void requestFriend(String message);
}
