/*
 * Pairs a follow state flag with a live account id; only the flag has accessors, and it can be
 * changed after construction.
 */
package com.cyroza.ecmall.business.event;

public class FollowEvent {
    private boolean state;
    public String liveAccountId;

    public FollowEvent(boolean state, String liveAccountId) {
        this.state = state;
        this.liveAccountId = liveAccountId;
    }


    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }
}
