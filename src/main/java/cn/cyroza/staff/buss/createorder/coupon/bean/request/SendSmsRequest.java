package cn.cyroza.staff.buss.createorder.coupon.bean.request;

import retrofit2.BaseRequest;

/**
 * 发送验证码
 */
public class SendSmsRequest extends BaseRequest {


    public String cardType; //	卡类型
    /**
     * The origin is named smsSource, not source, as in VerifySmsRequest.
     */
    public String smsSource; //	来源 0:BU端，2:互联网
    public String mobile; //	手机号
    public String customerId; //	客户ID
    public String businessType; //	7:实体店铺购买，12:礼品卡充值
    public String customerType; // 调起的终端类型
}
