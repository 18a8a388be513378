package cn.cyroza.staff.buss.createorder.coupon.bean.request;

import retrofit2.BaseRequest;

/**
 * 查询礼品卡信息 Request
 */
public class QueryGiftCardInfoRequest extends BaseRequest {


    public String mobile; // 卡号或卡密
    public String cardType;  //卡类型 1:消费金 2:E卡 3：预付卡
    public String customerId; //用户ID
    public String source; // 来源 0:BU端，2:互联网
    public String businessType;//业务类型 7:实体店铺购买，12:礼品卡充值

    //（非必传）调起的终端类型，和source有正交关系
    //YIJIABU,YIJIAYUAN,WECHATMP,WECHATPUB,WEBYIJIA
    public String customerType;//调起的终端类型，和source有正交关系,
    /**
     * A String here, while CouponRequest keeps payAmount as a double.
     */
    public String payAmount; // 支付金额 商品总金额
    public String quanlity; // 商品数量
}
