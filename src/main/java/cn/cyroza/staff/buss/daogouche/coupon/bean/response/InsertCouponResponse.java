/*
 * Carries the reply of applying a coupon, holding the single guideCoupon it returns.
 */
package cn.cyroza.staff.buss.daogouche.coupon.bean.response;

import cn.cyroza.staff.buss.daogouche.coupon.model.Coupon;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

public class InsertCouponResponse extends MResponse {

    public Coupon guideCoupon;

    public InsertCouponResponse() {
    }
}
