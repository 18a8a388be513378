/*
 * Response type that GetRedPacketInfoTask names through getTClass. Every status field is kept as a
 * string.
 */
package com.cyroza.im.chat.redenvelope.response;

import com.cyroza.ecmall.core.task.response.BaseResponse;

public class GetRedPacketInfoResponse extends BaseResponse {
    //状态
    public String rpStatus;
    //状态描述
    public String rpStatusDesc;
    //数量
    public String count;
    // 红包类型
    public String rpType;
    // 是否已领取
    public String isReceived;
    // 红包提供方
    public String provideUserId;
}
