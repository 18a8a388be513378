/*
 * Carries one circle found by the search for its row: the icon URL, name, member and topic counts,
 * introduction and id, set through setters and read by the circle row. The counts are kept as
 * strings, so they are shown as given rather than formatted from numbers.
 */
package com.cyroza.social.circle.legacy.view.viewbean;

/**
 * A circle found: picture, name, counts, introduction and id.
 */
public class MultipleSearchCircleBean extends MultipleSearchBaseBean {
    private String circleIconUrl;
    private String circleName;
    /**
     * Because this is a string, the circle row joins it with the topic count as plain text.
     */
    private String circleMemberNums;
    private String circleTopicNums;
    private String circleIntroduction;
    /**
     * The circle row's tap passes this id to open the circle's home page.
     */
    private String circleId;

    public void setCircleIconUrl(String circleIconUrl) {
        this.circleIconUrl = circleIconUrl;
    }

    public String getCircleName() {
        return circleName;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    public String getCircleMemberNums() {
        return circleMemberNums;
    }

    public void setCircleMemberNums(String circleMemberNums) {
        this.circleMemberNums = circleMemberNums;
    }

    public String getCircleTopicNums() {
        return circleTopicNums;
    }

    public void setCircleTopicNums(String circleTopicNums) {
        this.circleTopicNums = circleTopicNums;
    }

    public String getCircleIntroduction() {
        return circleIntroduction;
    }

    public void setCircleIntroduction(String circleIntroduction) {
        this.circleIntroduction = circleIntroduction;
    }

    public String getCircleId() {
        return circleId;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }
}
