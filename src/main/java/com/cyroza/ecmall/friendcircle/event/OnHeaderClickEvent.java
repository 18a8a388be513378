package com.cyroza.ecmall.friendcircle.event;

/**
 * A user's face or name was tapped: his home page opens.
 */
public class OnHeaderClickEvent {
    public final long userId;

    public OnHeaderClickEvent(long userId) {
        this.userId = userId;
    }
}
