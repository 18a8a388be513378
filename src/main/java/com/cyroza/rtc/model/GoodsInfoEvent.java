/*
 * Event object tagged by an integer eventType that carries one of three payloads depending on the
 * constructor used: MeetingParams, a status string, or a group id with a participant list wrapped
 * in IntentParams. Fields that the chosen constructor does not fill stay null. Only eventType and
 * meetingParams can be changed after construction.
 */
package com.cyroza.rtc.model;

import com.cyroza.rtc.api.bean.MeetingParams;

public class GoodsInfoEvent {
    public GoodsInfoEvent(int eventType, MeetingParams meetingParams) {
        this.eventType = eventType;
        this.meetingParams = meetingParams;
    }

    public GoodsInfoEvent(int eventType, String status) {
        this.eventType = eventType;
        this.status = status;
    }

    /**
     * Takes groupId before intentParams, while the fields are assigned in the opposite order;
     * status and meetingParams stay null.
     */
    public GoodsInfoEvent(int eventType, String groupId, GMVideoUserInfo.IntentParams intentParams) {
        this.eventType = eventType;
        this.intentParams = intentParams;
        this.groupId = groupId;
    }

    public GMVideoUserInfo.IntentParams getIntentParams() {
        return intentParams;
    }

    public String getGroupId() {
        return groupId;
    }

    private GMVideoUserInfo.IntentParams intentParams;
    private String groupId;
    private String status;

    public String getStatus() {
        return status;
    }

    private int eventType;
    private MeetingParams meetingParams;

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public MeetingParams getMeetingParams() {
        return meetingParams;
    }

    public void setMeetingParams(MeetingParams params) {
        this.meetingParams = params;
    }

}
