package com.cyroza.social.topic.model.bean;

/**
 * A topic reported (social/socialReport).
 */
public class TopicTipOffBean {
}
