package com.cyroza.ecmall.friendcircle.event;

/**
 * The replies of one of the user's own dynamics were tapped: its detail opens.
 */
public class OnMineDynamicReplayClickEvent {
    private final long id;

    public OnMineDynamicReplayClickEvent(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }
}
