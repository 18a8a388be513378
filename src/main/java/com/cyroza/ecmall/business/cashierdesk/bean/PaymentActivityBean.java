package com.cyroza.ecmall.business.cashierdesk.bean;

/**
 * An activity banner of the success page: its picture, the link it opens and how.
 */
public class PaymentActivityBean {
    public String activityType;//活动类型，15为红包
    public String activityUrl;//活动链接
    public String screenType;//0红包页，其他专场页
    public String orderTaskImgNew;//活动图片
}
