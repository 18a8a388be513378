package com.cyroza.social.topic.model.bean;

import cn.com.cyroza.dalmevan.api.response.MResponse;

import java.util.List;

/**
 * The answer of the topic search (ext/social/searchTopic): a page of topics found.
 */
public class SearchTopicResponse extends MResponse {
    private Topics data;

    public Topics getData() {
        return data;
    }

    public static class Topics {
        private List<TopicEntity4Search> topics;

        public List<TopicEntity4Search> getTopics() {
            return topics;
        }
    }
}
