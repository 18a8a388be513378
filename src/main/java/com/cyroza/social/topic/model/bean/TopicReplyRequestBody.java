package com.cyroza.social.topic.model.bean;

/**
 * A reply to a topic (ext/social/topicReply).
 */
public class TopicReplyRequestBody {
}
