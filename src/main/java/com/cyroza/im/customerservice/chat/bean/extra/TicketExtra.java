/*
 * Serializable coupon ticket. couponType is an int; the remaining values are Strings.
 */
package com.cyroza.im.customerservice.chat.bean.extra;

import java.io.Serializable;

public class TicketExtra implements Serializable {
    public String id;
    public String couponId;
    public String couponLabel;
    public String couponEndTime;
    public String couponShowName;
    public String limitValue;
    public String couponValue;
    public int couponType;
    public String couponStartTime;
}
