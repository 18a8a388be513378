package com.cyroza.friend.event;

/**
 * Posted by a suggested-user row when "加好友" is tapped; AddFriendsViewModel opens the verify page.
 */
public class AddFriendsEvent {
    public long userId;
    public String nick;
    public String url;
}
