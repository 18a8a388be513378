/*
 * One product inside MyOrderBean's orderProducts: image, name, SKU, sale price text and int
 * quantity, with order id, status and submit time repeated per product.
 */
package com.cyroza.im.customerservice.product.bean;

public class OrderProductInfo {
    public String imageurl;
    public String prodName;

    public int orderSource;
    public String productid;
    public String orderStatus;
    public int itemType;
    public String detailUrl;
    public String submitTime;

    public String skuid;
    public String orderId;
    public String shipId;
    public String salePrice;
    public int quantity;
    public String orderStatusCode;
    public String  proddetailurl;

    public String orderTotalAmount;
}
