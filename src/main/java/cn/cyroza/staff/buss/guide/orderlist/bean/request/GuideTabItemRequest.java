package cn.cyroza.staff.buss.guide.orderlist.bean.request;

import retrofit2.BaseRequest;

/**
 * tab 切换请求的 -- 实体类
 */
public class GuideTabItemRequest extends BaseRequest {

    /**
     * 请求的类型：
     * 1 ：展示导购列表推荐页，
     * 2 ：展示会员权益页
     */

    public String tabType;

    /**
     * Nothing here fills orgId, so the caller must set it.
     */
    public String orgId;
}
