/*
 * Holds one daily-recommended topic's id, name and picture address. The constructor sets them, and
 * DailyChildItemViewModel reads them.
 */
package com.cyroza.social.circle.viewmodel.viewbean;

/** A topic of the daily recommendation. */
public class CircleTopLoopInnerItemViewBean {
    /**
     * Read at tap time and carried by the GotoTopicDetailEvent.
     */
    private String topicId;
    private String name;
    private String picUrl;

    public CircleTopLoopInnerItemViewBean(String topicId, String name, String picUrl) {
        this.topicId = topicId;
        this.name = name;
        this.picUrl = picUrl;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getName() {
        return name;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
