package com.cyroza.social.circle.legacy.model.bean;

import com.cyroza.ecmall.business.bridge.share.ShareExtra;

/**
 * How a list of circles was entered: from the topic page's circle choice (with the circle chosen
 * there), for a circle's card (getGroupCard 100), to share or forward into a circle, or as a plain list.
 */
public class MyGroupListEnterType {
    private String fromStartTopicPage;
    private String selectGroupId;
    private String myGroupChatToShare;
    private boolean forwardMsg;
    private int getGroupCard;
    private ShareExtra myGroupToStartTopic;

    public void setFromStartTopicPage(String fromStartTopicPage) {
        this.fromStartTopicPage = fromStartTopicPage;
    }

    public void setSelectGroupId(String selectGroupId) {
        this.selectGroupId = selectGroupId;
    }

    public String getMyGroupChatToShare() {
        return myGroupChatToShare;
    }

    public void setMyGroupChatToShare(String myGroupChatToShare) {
        this.myGroupChatToShare = myGroupChatToShare;
    }

    public boolean isForwardMsg() {
        return forwardMsg;
    }

    public void setForwardMsg(boolean forwardMsg) {
        this.forwardMsg = forwardMsg;
    }

    public int getGetGroupCard() {
        return getGroupCard;
    }

    public void setGetGroupCard(int getGroupCard) {
        this.getGroupCard = getGroupCard;
    }

    public ShareExtra getMyGroupToStartTopic() {
        return myGroupToStartTopic;
    }

    public void setMyGroupToStartTopic(ShareExtra myGroupToStartTopic) {
        this.myGroupToStartTopic = myGroupToStartTopic;
    }

    public String getFromStartTopicPage() {
        return fromStartTopicPage;
    }

    public String getSelectGroupId() {
        return selectGroupId;
    }
}
