/*
 * One order from the order-list response, holding status text and code, consignee details,
 * amounts, and its products as OrderProductInfo.
 */
package com.cyroza.im.customerservice.product.bean;

import java.util.List;

public class MyOrderBean {

    public int orderSource;
    public String orderStatus;
    public String detailUrl;
    /**
     * The submit time is kept both as text here and as a long in submittedDate.
     */
    public String submitTime;
    public long submittedDate;

    public String orderId;
    public String shipId;
    public String totalQuantity;

    public String orderStatusCode;
    public String consigneeMoblie;
    public String consigneeName;
    public int duration;

    public String ordertype;
    public String orderTotalAmount;
    public int splitFlag;

    public List<OrderProductInfo> orderProducts;
}
