package com.cyroza.ecmall.friendcircle.event;

/**
 * The user deletes his reply (id) to the dynamic dynamicId.
 */
public class OnDelReplayDynamicClickEvent {
    private final long id;
    private final long dynamicId;

    public OnDelReplayDynamicClickEvent(long id, long dynamicId) {
        this.id = id;
        this.dynamicId = dynamicId;
    }

    public long getId() {
        return id;
    }

    public long getDynamicId() {
        return dynamicId;
    }
}
