/*
 * Product entry with the same field set as OrderProductInfo: image URL, name, SKU, price text and
 * quantity, plus order id, status and submit time for each product.
 */
package com.cyroza.im.customerservice.product.bean;

public class OrderedProductInfo {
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
