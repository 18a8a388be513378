/*
 * A mutable bean for one recommended-circle row. It holds the image address, name, member count
 * text, recommendation text, a label colour code, and one topic's name and count, each with its
 * own getter and setter. The strings start null, and labelBgColor starts at 0, which is neither 1
 * nor 2.
 */
package com.cyroza.social.circletab.bean;

/** A recommended circle: picture, name, members, its topic and count, the reason and its label colour (1, 2 or else). */
public class CircleTabRecommendCircleViewBean extends CircleTabBaseItemViewBean {
    private String circleImgUrl;
    private String circleName;
    /**
     * The member count, stored as text rather than a number.
     */
    private String circleMemberNum;
    private String circleRecommendText;
    /**
     * An int code, not text; it stays 0 until setLabelBgColor is called.
     */
    private int labelBgColor;
    private String topicName;
    /**
     * The topic count, stored as text rather than a number.
     */
    private String topicNum;

    public String getCircleImgUrl() {
        return circleImgUrl;
    }

    public void setCircleImgUrl(String circleImgUrl) {
        this.circleImgUrl = circleImgUrl;
    }

    public String getCircleName() {
        return circleName;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    public String getCircleMemberNum() {
        return circleMemberNum;
    }

    public void setCircleMemberNum(String circleMemberNum) {
        this.circleMemberNum = circleMemberNum;
    }

    public String getCircleRecommendText() {
        return circleRecommendText;
    }

    public void setCircleRecommendText(String circleRecommendText) {
        this.circleRecommendText = circleRecommendText;
    }

    public int getLabelBgColor() {
        return labelBgColor;
    }

    public void setLabelBgColor(int labelBgColor) {
        this.labelBgColor = labelBgColor;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getTopicNum() {
        return topicNum;
    }

    public void setTopicNum(String topicNum) {
        this.topicNum = topicNum;
    }
}
