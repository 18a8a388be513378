package com.cyroza.social.topic.model.bean;

import cn.com.cyroza.dalmevan.api.response.MResponse;

/**
 * The answer of the label search (ext/social/searchTag).
 */
public class TopicLabelSearchBean extends MResponse {
}
