/*
 * Coupon card. Every field is a String, including dates and amounts, as in the sample (for example
 * "2020/11/11" and "888").
 */
package com.cyroza.im.customerservice.chat.bean.extra;

public class CouponExtra {
    /**
     * couponLabel : 限品类
     * couponEndTime : 2020/11/11
     * couponShowName : 全品类满99元减88元
     * couponId : 666
     * limitValue : 0.99
     * couponStartTime : 2020/11/01
     * couponValue : 888
     */

    public String couponLabel;
    public String couponEndTime;
    public String couponShowName;
    public String couponId;
    public String limitValue;
    public String couponStartTime;
    public String couponValue;

    /**
     * Separate from couponId.
     */
    public String id;
}
