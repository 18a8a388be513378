package com.cyroza.social.topic.model.bean;

/**
 * A reply to a reply (ext/social/topicSubReply).
 */
public class TopicSubReplyRequestBody {
}
