package com.cyroza.social.circle.event;

/** A tapped circle of the circle tab: the address it opens. */
public class GotoGroupH5Event {
    private String url;

    public GotoGroupH5Event(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
