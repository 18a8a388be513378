/*
 * Serializable holder pairing a user id with whether that user is followed.
 */
package com.cyroza.ecmall.zhibobus.liveroom.ui.share.bean;

import java.io.Serializable;

/**
 * @description 关注bean
 */
public class LiveRoomFollowBean implements Serializable {
    // 是否关注
    public boolean isFollowed;

    public String userId;
}
