/*
 * Carries the reply of the coupon query: separate guide and store coupon lists, plus quanlity and
 * payAmount as strings.
 */
package cn.cyroza.staff.buss.daogouche.coupon.bean.response;

import cn.cyroza.staff.buss.daogouche.coupon.model.Coupon;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

import java.util.List;

public class CouponResponse extends MResponse {

    public List<Coupon> guideCoupons;
    public List<Coupon> storeCoupons;
    public String quanlity;
    public String payAmount;

    public CouponResponse() {
    }
}
