package com.cyroza.friend.event;

/**
 * Posted by a new-friend row when it is tapped: the page's view model opens that user's home page.
 */
public class NewFriendsItemClickEvent {
    public long userId;
}
