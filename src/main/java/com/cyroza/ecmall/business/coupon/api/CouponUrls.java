/*
 * Holds two endpoint URLs, one on CouponHost's base and one on the inherited SERVER_URL, both
 * fixed at class load.
 */
package com.cyroza.ecmall.business.coupon.api;

import com.cyroza.ecmall.core.app.AppConfig2;

/**
 * 优惠券
 */
public class CouponUrls extends AppConfig2 {
    public static final String takeUpAllCouponUrl = CouponHost.baseUrl + "/promotion/takeUpAllCoupon.jsp";
    public static final String canGetTicketsUrl = SERVER_URL + "/product/canGetTickets.jsp";

}
