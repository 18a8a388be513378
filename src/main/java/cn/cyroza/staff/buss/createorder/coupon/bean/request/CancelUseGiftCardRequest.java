/*
 * Request body for cancelling a gift card on the order. Its public string fields are set directly
 * and passed to CouponApi.cancelGiftCard.
 */
package cn.cyroza.staff.buss.createorder.coupon.bean.request;

import retrofit2.BaseRequest;

/**
 * 取消使用礼品卡
 */
public class CancelUseGiftCardRequest extends BaseRequest {

    public String mobile; //	手机号
    public String customerId; //	用户ID
    public String protocolId; //	卡号或券号
    public String cardType; //	卡类型
    public String source; //	来源
    public String businessType; //	7实体店铺，8条码支付
    public String invokeFrom; //发起者客户端标识
    public String customerType;

}
