package com.cyroza.friend.event;

import com.cyroza.friend.bean.SelectFriendViewBean;

/**
 * Posted when a row of a friend picker is checked or unchecked; the pickers' view models update
 * their selected list and count from it.
 */
public class FriendsSelectChangeEvent {

    public enum Type { add, delete }

    private final Type type;
    private final SelectFriendViewBean friend;

    public FriendsSelectChangeEvent(Type type, SelectFriendViewBean friend) {
        this.type = type;
        this.friend = friend;
    }

    public Type getType() {
        return type;
    }

    public SelectFriendViewBean getFriend() {
        return friend;
    }
}
