/*
 * Order card payload that adds order ids, price fields, status and source to the shared card
 * fields.
 */
package cn.cyroza.staff.im.bean.extra;

public class OrderExtra extends CardExtra {
    public String orderId;
    public String shippinggroupId;
    public String goodsPrice;
    public String goodsDodt;
    public String orderStatus; //0 待付款，7 已取消
    public int ordersrc;
}
