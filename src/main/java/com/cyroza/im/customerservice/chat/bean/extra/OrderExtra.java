/*
 * Order card adding the order id, shipping group, price, status and source to the CardExtra
 * fields.
 */
package com.cyroza.im.customerservice.chat.bean.extra;

public class OrderExtra extends CardExtra{
    public String orderId;
    public String shippinggroupId;
    public String goodsPrice;
    public String orderStatus;
    public String goodsDodt;
    public String ordersrc;
}
