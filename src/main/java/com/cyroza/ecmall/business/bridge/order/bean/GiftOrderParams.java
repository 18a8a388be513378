/*
 * Holds one int, GiftType, which is 0 when unset.
 */
package com.cyroza.ecmall.business.bridge.order.bean;

public class GiftOrderParams {
    /**
     * 默认 0:获赠订单，1：发赠订单
     */
    public int GiftType;
}
