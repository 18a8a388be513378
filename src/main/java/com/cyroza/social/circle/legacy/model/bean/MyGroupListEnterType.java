package com.cyroza.social.circle.legacy.model.bean;

/**
 * How a list of circles was entered: from the topic page's circle choice (with the circle chosen
 * there) or as a plain list.
 */
public class MyGroupListEnterType {
    private String fromStartTopicPage;
    private String selectGroupId;

    public String getFromStartTopicPage() {
        return fromStartTopicPage;
    }

    public String getSelectGroupId() {
        return selectGroupId;
    }
}
