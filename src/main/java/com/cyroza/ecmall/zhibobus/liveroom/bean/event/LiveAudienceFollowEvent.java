/*
 * Event with an account ID and follow state; the constructor's isFollowing argument lands in
 * isFollowed.
 */
package com.cyroza.ecmall.zhibobus.liveroom.bean.event;

public class LiveAudienceFollowEvent {
    public boolean isFollowed;
    public String liveAccountId;

    public LiveAudienceFollowEvent(String liveAccountId, boolean isFollowing) {
        this.liveAccountId = liveAccountId;
        isFollowed = isFollowing;
    }
}
