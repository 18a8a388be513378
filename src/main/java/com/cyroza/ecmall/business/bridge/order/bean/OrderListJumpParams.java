/*
 * Mutable settings for OrderListJump; there a fromType of 0 is sent as -1, and startFlags may stay
 * null.
 */
package com.cyroza.ecmall.business.bridge.order.bean;

public class OrderListJumpParams {

    public String pageName = "";
    public int pageTabIndex;//指定订单列表的标签位置，默认0
    public int orderType = 16;//订单类型，默认16
    public int fromType; //来源
    public String scheme;
    public int[] startFlags;

}
