package com.cyroza.social.circle.legacy.view.viewbean;

/**
 * A topic list's row of a topic's first text.
 */
public class TopicListTextBean extends TopicListBaseEntity {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
