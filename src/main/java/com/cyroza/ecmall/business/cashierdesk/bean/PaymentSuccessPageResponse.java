package com.cyroza.ecmall.business.cashierdesk.bean;

import com.cyroza.ecmall.core.task.response.BaseResponse;

import java.util.List;

/**
 * The success page's answer (cashier/paymentSuccessPage.jsp): the paid state, its texts and the
 * activities shown under it.
 */
public class PaymentSuccessPageResponse extends BaseResponse {
    public String payStatus;// success, failed, processing, unpaid
    public String payStatusImg;//状态图标
    public String statusText;//付款成功、付款中
    public String payAmount;//实付金额
    public String discountText;//优惠
    public String promptText;//提示文案
    public String realNameText;//文案后的标签
    public String authUrl;//标签的链接
    public String isShowCoinImg;//文案前是否显示咕豆
    public boolean isTaskPrd;//为true时隐藏查看订单
    public String memberText;//会员提示
    public String jumpUrl;//会员链接
    public String activityUrl;
    public String screenType;
    public String mhActivityUrl;
    public String mhScreenType;
    public List<PaymentActivityBean> activityList;//活动通栏
}
