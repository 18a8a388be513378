/*
 * Request body telling the server a guide answered a call, identified by guide id and video
 * number.
 */
package cn.cyroza.staff.buss.push.bean.request;

import cn.cyroza.staff.buss.videoguide.bean.request.BaseVideoRequest;

/**
 * 接单通知服务器
 *
 */
public class AnswerRequest extends BaseVideoRequest {

    public String guideId;

    public String videoNumber;

}
