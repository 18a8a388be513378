/*
 * Names the circle a topic belongs to, as a topic detail row of type 3. It keeps the circle's id
 * beside its display name, so the row can refer to the circle and not only show it.
 */
package com.cyroza.social.topic.viewmodel.viewbean.topicdetail;

/**
 * The circle the topic is in.
 */
public class TopicCircleInfoViewBean extends TopicBaseViewBean {
    private String circleId;
    private String circleName;

    public TopicCircleInfoViewBean() {
        setType(3);
    }

    public String getCircleId() {
        return circleId;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public String getCircleName() {
        return circleName;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }
}
