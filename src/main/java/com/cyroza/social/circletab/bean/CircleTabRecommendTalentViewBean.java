/*
 * A mutable bean for one user in the recommended-users row: the image address, name,
 * recommendation label, one topic's name and count, and three display flags. Like
 * CircleTabBannerViewBean it extends AbsHybridPlugin directly, so it is an element of
 * CircleTabRecommendTalentListViewBean, not a row itself. The strings start null and the flags
 * start false until they are set.
 */
package com.cyroza.social.circletab.bean;

import com.cyroza.ecmall.core.hybrid.bean.AbsHybridPlugin;

/** One recommended user of the row. */
public class CircleTabRecommendTalentViewBean extends AbsHybridPlugin {
    private String talentImgUrl;
    private String talentName;
    private String recommendLabel;
    private String topicName;
    /**
     * The topic count, stored as text rather than a number.
     */
    private String topicNum;
    /**
     * A display switch that stays false unless setShowTalentFlag is called.
     */
    private boolean showTalentFlag;
    /**
     * The left and right spacing flags are set separately; nothing here keeps them consistent with
     * the user's position in the list.
     */
    private boolean showLeftSpace;
    private boolean showRightSpace;

    public String getTalentImgUrl() {
        return talentImgUrl;
    }

    public void setTalentImgUrl(String talentImgUrl) {
        this.talentImgUrl = talentImgUrl;
    }

    public String getTalentName() {
        return talentName;
    }

    public void setTalentName(String talentName) {
        this.talentName = talentName;
    }

    public String getRecommendLabel() {
        return recommendLabel;
    }

    public void setRecommendLabel(String recommendLabel) {
        this.recommendLabel = recommendLabel;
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

    public boolean isShowTalentFlag() {
        return showTalentFlag;
    }

    public void setShowTalentFlag(boolean showTalentFlag) {
        this.showTalentFlag = showTalentFlag;
    }

    public boolean isShowLeftSpace() {
        return showLeftSpace;
    }

    public void setShowLeftSpace(boolean showLeftSpace) {
        this.showLeftSpace = showLeftSpace;
    }

    public boolean isShowRightSpace() {
        return showRightSpace;
    }

    public void setShowRightSpace(boolean showRightSpace) {
        this.showRightSpace = showRightSpace;
    }
}
