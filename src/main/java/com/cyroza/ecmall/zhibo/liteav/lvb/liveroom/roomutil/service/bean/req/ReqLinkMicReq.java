/*
 * Adds name, avatar, reason and way to the room and user IDs from LinkMicRequest.
 */
package com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.roomutil.service.bean.req;

public class ReqLinkMicReq extends LinkMicRequest {

    /**
     * 用户名
     */
    public String userName;

    /**
     * 用户头像
     */
    public String userAvatar;

    public String reason;

    public String way;

}
