package com.cyroza.social.circle.event;

/** A tapped topic of the circle tab. */
public class GotoTopicDetailEvent {
    private String topicId;

    public GotoTopicDetailEvent(String topicId) {
        this.topicId = topicId;
    }

    public String getTopicId() {
        return topicId;
    }
}
