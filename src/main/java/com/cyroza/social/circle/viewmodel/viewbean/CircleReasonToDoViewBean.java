package com.cyroza.social.circle.viewmodel.viewbean;

/** A row that invites the user to do something, with the address that does it. */
public class CircleReasonToDoViewBean extends CircleTabHomeBaseItemViewBean {
    private String title;
    private String url;

    public CircleReasonToDoViewBean(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
