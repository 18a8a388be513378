/*
 * Carries a topic's changes: a groupId plus essence and upper flags, set by setters only.
 */
package com.cyroza.social.topic.model.bean;

/**
 * A topic's changes (PUT social/topic).
 */
public class TopicUpDateRequestBody {
    private String groupId;
    /**
     * These are boxed Booleans, so a flag left unset stays null rather than false. This keeps a
     * flag not given apart from a flag turned off.
     */
    private Boolean essence;
    private Boolean upper;

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setEssence(Boolean essence) {
        this.essence = essence;
    }

    public void setUpper(Boolean upper) {
        this.upper = upper;
    }
}
