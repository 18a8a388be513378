/*
 * Request for a recommended guide video that identifies the organization, sender, receiver, shop
 * and video, and is Serializable so it can be stored or passed whole.
 */
package cn.cyroza.staff.buss.guide.orderlist.bean.request;

import java.io.Serializable;

import retrofit2.BaseRequest;

/**
 * 导购视频推荐的 -- 请求
 */
public class GuideVideoRequest extends BaseRequest implements Serializable {


    /**
     * flag : V或者B,
     * V为 “只读视频”，B 为读视频并跳转到当前视频的商品列表页
     */

    public String id;
    public String organizingId;
    public String senderId;
    public String revicedId;
    public String bodyId;
    public String shopId;
    public String videoId;

    public String flag;
}
