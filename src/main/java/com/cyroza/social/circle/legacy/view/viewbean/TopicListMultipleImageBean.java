package com.cyroza.social.circle.legacy.view.viewbean;

import java.util.List;

/**
 * A topic list's row of up to three pictures, videos or goods, and how many the topic has.
 */
public class TopicListMultipleImageBean extends TopicListBaseEntity {
    private int multipleCount;
    private List<TopicListMultipleEntity> multipleList;

    public int getMultipleCount() {
        return multipleCount;
    }

    public void setMultipleCount(int multipleCount) {
        this.multipleCount = multipleCount;
    }

    public List<TopicListMultipleEntity> getMultipleList() {
        return multipleList;
    }

    public void setMultipleList(List<TopicListMultipleEntity> multipleList) {
        this.multipleList = multipleList;
    }
}
