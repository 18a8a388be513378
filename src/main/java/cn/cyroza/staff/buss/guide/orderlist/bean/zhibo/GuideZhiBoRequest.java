package cn.cyroza.staff.buss.guide.orderlist.bean.zhibo;

import java.io.Serializable;

import retrofit2.BaseRequest;

/**
 * 直播相关 -- 直播数据请求协议
 */
public class GuideZhiBoRequest extends BaseRequest implements Serializable {

    /**
     * storeId : 店铺ID
     * liveRoomId : 直播间id
     * skuNo : 商品编码
     * liveRange 直播范围：
     * C-单品直播或广场直播
     * S-仅店铺直播
     */

    public String storeId;
    public String liveRoomId;
    public String skuNo;
    /**
     * Sent as given; nothing here restricts the value to C or S.
     */
    public String liveRange;//直播范围：C-单品直播或广场直播，S-仅店铺直播
}
