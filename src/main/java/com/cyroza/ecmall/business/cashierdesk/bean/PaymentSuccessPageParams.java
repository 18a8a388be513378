package com.cyroza.ecmall.business.cashierdesk.bean;

/**
 * The success page's request (cashier/paymentSuccessPage.jsp): the order and where it was paid.
 */
public class PaymentSuccessPageParams {
    public String orderNo;//订单号
    public String orderSource;//订单来源
    public String cashierVersion;//收银台版本号
}
