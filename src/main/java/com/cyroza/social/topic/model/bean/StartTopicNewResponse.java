package com.cyroza.social.topic.model.bean;

import cn.com.cyroza.dalmevan.api.response.MResponse;

/**
 * The answer of a published topic (POST social/topic): the new topic's id.
 */
public class StartTopicNewResponse extends MResponse {
    private StartTopicData data;

    public StartTopicData getData() {
        return data;
    }

    public static class StartTopicData {
        private String id;

        public String getId() {
            return id;
        }
    }
}
