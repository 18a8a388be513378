/*
 * Event carrying the user ID of a clicked audience member.
 */
package com.cyroza.ecmall.zhibobus.liveroom.bean.event;

public class LiveAudienceClickEvent {
    public String userId;

    public LiveAudienceClickEvent(String userId) {
        this.userId = userId;
    }
}
