package com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.roomutil.commondef;

/**
 * Who signs in to the live room's IM: the SDK app, the user and the user's signature.
 */
public class LoginInfo {
    public int sdkAppID;
    public String userID;
    public String userSig;
    public String userName;
    public String userAvatar;
    public String mySelfUserId;
}
