/*
 * Holds a block's title and subtitle. CircleHomeTranslateStrategy makes one above the recommended
 * circles and one above the feed.
 */
package com.cyroza.social.circle.viewmodel.viewbean;

/** A block's title row of the circle tab. */
public class CircleTitleItemViewBean extends CircleTabHomeBaseItemViewBean {
    private String title;
    private String content;

    public CircleTitleItemViewBean(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
