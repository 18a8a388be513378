package com.cyroza.friend.event;

/**
 * Posted by a user row when it is tapped: the page's view model opens that user's home page.
 */
public class GoPersonalPageEvent {
    public long userId;
}
