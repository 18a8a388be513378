/*
 * Reply to an entered coupon code; a non-null guideCoupon makes CouponModel call
 * onInsertCouponError before onUseCouponNext.
 */
package cn.cyroza.staff.buss.createorder.coupon.bean.response;

import cn.cyroza.staff.buss.createorder.coupon.model.Coupon;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

public class InsertCouponResponse extends MResponse {

    /**
     * 导购优惠信息
     */
    public Coupon guideCoupon;

}
