package cn.cyroza.staff.buss.createorder.coupon.bean.request;

import retrofit2.BaseRequest;

/**
 * 校验短信验证码Request
 */
public class VerifySmsRequest extends BaseRequest {

    /**
     * Same fields as SendSmsRequest, minus cardType and plus msg.
     */
    public String mobile; //手机号
    public String customerType; // 调起的终端类型
    public String customerId; //客户ID
    public String msg; //短信验证码/支付密码
    public String businessType; //7:实体店铺购买，12:礼品卡充值
    public String smsSource; //来源 0:BU端，2:互联网

}
