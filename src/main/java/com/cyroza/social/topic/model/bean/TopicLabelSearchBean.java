/*
 * Wraps the label search answer: the fields inherited from MResponse plus a data object whose
 * labels list holds the matching TopicLabelEntity items.
 */
package com.cyroza.social.topic.model.bean;

import cn.com.cyroza.dalmevan.api.response.MResponse;

import java.util.List;

/**
 * The answer of the label search (ext/social/searchTag).
 */
public class TopicLabelSearchBean extends MResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * With no setter here, getLabels returns null, not an empty list, when nothing filled it.
         */
        private List<TopicLabelEntity> labels;

        public List<TopicLabelEntity> getLabels() {
            return labels;
        }
    }
}
