/*
 * Coupon request; its four string fields start null and are assigned directly.
 */
package com.cyroza.ecmall.zhibobus.liveroom.bean.request;

import retrofit2.BaseRequest;

public class CouponRequest extends BaseRequest {
    public String token;
    public String shareUserId;
    public String couponParam;
    public String reqId;
}
