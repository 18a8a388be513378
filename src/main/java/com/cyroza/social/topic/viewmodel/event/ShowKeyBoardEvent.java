package com.cyroza.social.topic.viewmodel.event;

import com.cyroza.social.topic.viewmodel.viewbean.TopicReminderItemViewBean;

/**
 * A tap on a row of the topic reply list: the row and where it was tapped (eventStatus 1 the row,
 * 2 its reply button, 3 the replier's picture or name).
 */
public class ShowKeyBoardEvent {
    private TopicReminderItemViewBean viewBean;
    private String userName;
    private String backId;
    private String backTopicId;
    private int type;
    private int eventStatus;

    public TopicReminderItemViewBean getViewBean() {
        return viewBean;
    }

    public void setViewBean(TopicReminderItemViewBean viewBean) {
        this.viewBean = viewBean;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setBackId(String backId) {
        this.backId = backId;
    }

    public String getBackTopicId() {
        return backTopicId;
    }

    public void setBackTopicId(String backTopicId) {
        this.backTopicId = backTopicId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getEventStatus() {
        return eventStatus;
    }

    public void setEventStatus(int eventStatus) {
        this.eventStatus = eventStatus;
    }
}
