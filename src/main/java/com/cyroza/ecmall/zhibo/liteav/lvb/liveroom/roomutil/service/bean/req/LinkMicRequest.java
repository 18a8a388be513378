package com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.roomutil.service.bean.req;

import retrofit2.BaseRequest;

/**
 * 连麦请求基类
 */
public class LinkMicRequest extends BaseRequest{

    /**
     * 直播间id
     */
    public String roomID;

    /**
     * 观众或主播用户ID
     */
    public String userID;

    /**
     * 主播用户ID
     */
    public String toUserId;


}
