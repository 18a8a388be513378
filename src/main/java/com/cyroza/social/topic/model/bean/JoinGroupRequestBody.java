package com.cyroza.social.topic.model.bean;

/**
 * A request to join a circle: the circle, the activity it was found in, and where from.
 */
public class JoinGroupRequestBody {
    private String groupId;
    private String activityId;
    private int sourceType;

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }
}
