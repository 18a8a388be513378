package com.cyroza.ecmall.friendcircle.event;

/**
 * A dynamic of a user's page was tapped: its detail opens.
 */
public class OnUserDynamicItemClickEvent {
    public final long dynamicId;

    public OnUserDynamicItemClickEvent(long dynamicId) {
        this.dynamicId = dynamicId;
    }
}
