package com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.roomutil.commondef;

/**
 * A viewer who enters or leaves the room.
 */
public class AudienceInfo {
    public String userID;
    public String userName;
    public String userAvatar;
}
