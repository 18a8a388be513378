package cn.cyroza.staff.buss.createorder.coupon.bean.request;

import retrofit2.BaseRequest;

/**
 * 更新手机号Request
 */
public class BindMobileRequest extends BaseRequest {


    /**
     * Every field is a String, so numeric codes like businessType go out as text.
     */
    public String mobile; // 手机号
    public String customerId; // 用户ID
    public String source; // 来源
    public String businessType; // 8条码支付，9以租代购

    public String invokeFrom; // 发起者

    public String customerType; //客户类型

    public String itemId; //skuId
}
