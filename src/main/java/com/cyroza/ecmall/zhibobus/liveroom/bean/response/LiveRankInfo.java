/*
 * Serializable ranking entry for one anchor account, with profile fields, region, live and follow
 * flags, two links and the room id.
 */
package com.cyroza.ecmall.zhibobus.liveroom.bean.response;

import java.io.Serializable;

public class LiveRankInfo implements Serializable {
    public String liveAccountId;
    public String faceUrl;
    public String name;
    public String place; //地区
    public boolean isLiving; //是否直播中
    public boolean isFollowed;
    public String liveAccountUrl;
    public String appFinalUrl;
    public String liveRoomId; //直播间id
}
