package com.cyroza.im.common.bean;

/**
 * Posted on the event bus whenever the conversation list's rows change (loaded, removed).
 */
public class ConversationUpdateEvent {
}
