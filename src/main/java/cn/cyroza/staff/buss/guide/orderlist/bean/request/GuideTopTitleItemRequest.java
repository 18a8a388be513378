/*
 * Request whose only own field is reqType, added to BaseRequest's fields.
 */
package cn.cyroza.staff.buss.guide.orderlist.bean.request;

import retrofit2.BaseRequest;

/**
 * 导购 - 顶部搜索框的 -- 请求实体结构
 */
public class GuideTopTitleItemRequest extends BaseRequest {
    public String reqType;
}
