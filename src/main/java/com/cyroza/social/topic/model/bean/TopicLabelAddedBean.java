package com.cyroza.social.topic.model.bean;

import cn.com.cyroza.dalmevan.api.response.MResponse;

/**
 * The answer of a label made (ext/social/customLabel).
 */
public class TopicLabelAddedBean extends MResponse {
}
