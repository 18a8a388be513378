package cn.cyroza.staff.buss.videoguide.bean.request;

import retrofit2.BaseRequest;

/**
 * 视频导购：商品推荐
 * 说明：获取商品列表--分页
 */
public class VideoProductRequest extends BaseRequest {

    //店家
    public String shopId;

    //组织id
    public String organizingId;

    //分页页码
    public int pageNo;

    //视频ID
    public String videoId;


}
