package cn.cyroza.staff.buss.videoguide.bean.request;

import retrofit2.BaseRequest;

/**
 * 视频导购：商品推荐
 * 说明：确认推荐推送接口
 */
public class VideoGuidePushRequest extends BaseRequest {

    // 用户ID
    public String revicedId;

    // 发送人ID
    public String senderId;

    // 视频ID
    public String videoId;

    // 推送标记
    public int flag;

    // 组织ID
    public String organizingId;

    // 消息id
    public String bodyId;

    // 产品id
    public String id;

    //云仓库id
    public String shipId;

    // 店家
    public String shopId;


}
