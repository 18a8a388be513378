package com.cyroza.ecmall.zhibobus.liveroom.bean.event;

/**
 * Posted on the EventBus to close a panel of the live room (eventType: 102 the follow sheet, 104
 * the rank rules), or, with state, to tell the room that its anchor was followed or unfollowed.
 */
public class CloseEvent {
    private final int eventType;
    private boolean state;

    public CloseEvent(int eventType) {
        this.eventType = eventType;
    }

    public CloseEvent(int eventType, boolean state) {
        this.eventType = eventType;
        this.state = state;
    }

    public int getEventType() {
        return eventType;
    }

    public boolean isState() {
        return state;
    }
}
