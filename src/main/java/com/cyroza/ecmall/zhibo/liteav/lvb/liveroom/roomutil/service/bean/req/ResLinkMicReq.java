/*
 * Reply bean: inherited room and user IDs plus name, avatar and result.
 */
package com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.roomutil.service.bean.req;

public class ResLinkMicReq extends LinkMicRequest{

    /**
     * 用户名
     */
    public String userName;

    /**
     * 用户头像
     */
    public String userAvatar;

    public String result;


}
