/*
 * Holds two lists of topic entities, a regular list and a separate top list. The getters and
 * setters store and return the given list references as-is, and toString prints both, including
 * null values.
 */
package com.mx.elnedex.legacy.model.bean2;

import com.mx.elnedex.legacy.model.bean.TopicEntity;

import java.util.List;

public class TopicListEntity {

    private List<TopicEntity> topics;
    private List<TopicEntity> topTopics;

    public List<TopicEntity> getTopTopics() {
        return topTopics;
    }

    public void setTopTopics(List<TopicEntity> topTopics) {
        this.topTopics = topTopics;
    }

    public List<TopicEntity> getTopics() {
        return topics;
    }

    public void setTopics(List<TopicEntity> topics) {
        this.topics = topics;
    }

    @Override
    public String toString() {
        return "TopicListEntity{" +
                "topics=" + topics +
                ", topTopics=" + topTopics +
                '}';
    }
}
