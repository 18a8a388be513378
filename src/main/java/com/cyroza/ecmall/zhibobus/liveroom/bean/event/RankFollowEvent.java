/*
 * Event carrying one live account ID, set by its constructor.
 */
package com.cyroza.ecmall.zhibobus.liveroom.bean.event;

public class RankFollowEvent {
    public String liveAccountId;

    public RankFollowEvent(String liveAccountId) {
        this.liveAccountId = liveAccountId;
    }
}
