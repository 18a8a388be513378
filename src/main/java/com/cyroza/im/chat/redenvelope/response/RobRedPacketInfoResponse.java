package com.cyroza.im.chat.redenvelope.response;

import com.cyroza.ecmall.core.task.response.BaseResponse;

/**
 * 抢红包返回数据
 */
public class RobRedPacketInfoResponse extends BaseResponse {
}
