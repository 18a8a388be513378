package com.cyroza.social.topic.model.bean;

import cn.com.cyroza.dalmevan.api.response.MResponse;

/**
 * The answer of a topic, reply or sub-reply changed or deleted.
 */
public class GroupTopicSimpleDeleteBean extends MResponse {
}
