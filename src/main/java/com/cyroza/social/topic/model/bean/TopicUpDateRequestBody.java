package com.cyroza.social.topic.model.bean;

/**
 * A topic's changes (PUT social/topic).
 */
public class TopicUpDateRequestBody {
}
