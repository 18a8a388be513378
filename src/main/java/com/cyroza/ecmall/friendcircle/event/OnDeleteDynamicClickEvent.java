package com.cyroza.ecmall.friendcircle.event;

/**
 * The user confirmed deleting his dynamic.
 */
public class OnDeleteDynamicClickEvent {
    private final long id;

    public OnDeleteDynamicClickEvent(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }
}
