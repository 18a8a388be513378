/*
 * Flat link-mic invitation bean on BaseRequest carrying room, both user IDs, name, avatar,
 * accelerate URL and a result string.
 */
package com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.roomutil.service.bean.req;

import retrofit2.BaseRequest;

public class ReqLineLinkMicReq extends BaseRequest{

    /**
     * 直播间id
     */
    public String roomID;

    /**
     * 观众或主播用户ID
     */
    public String userID;

    /**
     * 用户名
     */
    public String userName;

    /**
     * 用户头像
     */
    public String userAvatar;

    /**
     * 主播用户ID
     */
    public String toUserId;

    public String accelerateURL;

    public String result;

}
