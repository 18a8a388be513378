package com.cyroza.social.circle.event;

/** A tapped ad of the circle tab: the address it opens. */
public class GoToCircleAdvEvent {
    private String url;

    public GoToCircleAdvEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
