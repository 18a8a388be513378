/*
 * Holds the daily recommendation block: a title, a subtitle and its inner topics. The constructor
 * sets them, and DailyRecommendItemViewModel reads them.
 */
package com.cyroza.social.circle.viewmodel.viewbean;

import java.util.List;

/** The circle tab's daily recommendation: a title and its topics. */
public class CircleTopLoopItemViewBean extends CircleTabHomeBaseItemViewBean {
    private String title;
    private String content;
    /**
     * Stored and returned as passed in, not copied, so the view sees any change made to the
     * original list.
     */
    private List<CircleTopLoopInnerItemViewBean> items;

    public CircleTopLoopItemViewBean(String title, String content, List<CircleTopLoopInnerItemViewBean> items) {
        this.title = title;
        this.content = content;
        this.items = items;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public List<CircleTopLoopInnerItemViewBean> getItems() {
        return items;
    }
}
