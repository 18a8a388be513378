package com.cyroza.social.circle.event;

/** A tapped user of the circle tab. */
public class GotoUserHomePageEvent {
    private String userId;

    public GotoUserHomePageEvent(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
