/*
 * Coupon event; the private no-arg constructor forces callers to supply couponParam.
 */
package com.cyroza.ecmall.zhibobus.liveroom.bean.event;

public class GetCouponEvent {
    public String couponParam;

    private GetCouponEvent(){}

    public GetCouponEvent(String couponParam){
        this.couponParam = couponParam;
    }
}
