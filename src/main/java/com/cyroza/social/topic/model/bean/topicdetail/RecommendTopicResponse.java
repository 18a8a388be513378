package com.cyroza.social.topic.model.bean.topicdetail;

import cn.com.cyroza.dalmevan.api.response.MResponse;

/**
 * The answer of the topics related to a topic (social/relatedTopics).
 */
public class RecommendTopicResponse extends MResponse {
}
