/*
 * Paged request for the orders of one video, filled in once by the constructor with the video id
 * and page number.
 */
package cn.cyroza.staff.buss.videoguide.bean.request;

import retrofit2.BaseRequest;

/**
 * 视频导购：商品推荐
 * 说明：获取订单列表--分页
 */
public class VideoOrderListRequest extends BaseRequest {

    // 视频ID
    public String videoId;

    // 分页页码
    public int pageNo;

    public VideoOrderListRequest(String videoId, int pageNo) {
        this.videoId = videoId;
        this.pageNo = pageNo;
    }
}
