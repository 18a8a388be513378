package com.cyroza.ecmall.business.cashierdesk.bean;

/**
 * Unset String fields stay null, and isJoinActivity defaults to false.
 */
public class OrderPayData {
    public String orderType;//订单类型
    public String orderDate;//下单日期 YYYYMMDD
    public String payTal;//支付币种标志
    public String cashierSite;//收银台站点
    public String orderPaySource;//订单支出来源
    public String cashierSpecialFlag;//收银台特殊标识
    public String orderId;//订单ID
    public boolean isJoinActivity;//是否参与活动标识
}
