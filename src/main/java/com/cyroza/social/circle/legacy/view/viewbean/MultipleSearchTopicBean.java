/*
 * One topic hit of the combined search, kept as five plain strings, each with a getter and setter
 * and no parsing or checks.
 */
package com.cyroza.social.circle.legacy.view.viewbean;

/**
 * A topic found: id, name, text, date and the circle it is from.
 */
public class MultipleSearchTopicBean extends MultipleSearchBaseBean {
    private String topicId;
    private String topicName;
    private String topicContent;
    /**
     * The creation time is kept as the string it was given, not as a number, so any formatting
     * happens wherever it is set or shown.
     */
    private String createTime;
    private String topicFrom;

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getTopicContent() {
        return topicContent;
    }

    public void setTopicContent(String topicContent) {
        this.topicContent = topicContent;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getTopicFrom() {
        return topicFrom;
    }

    public void setTopicFrom(String topicFrom) {
        this.topicFrom = topicFrom;
    }
}
