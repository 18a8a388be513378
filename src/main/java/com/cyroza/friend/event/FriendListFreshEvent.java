package com.cyroza.friend.event;

/**
 * Posted after a friend is deleted: the friend list reloads.
 */
public class FriendListFreshEvent {
}
