/*
 * Ties the coupon presenter to CouponView; it adds no methods of its own.
 */
package cn.cyroza.staff.buss.createorder.coupon.ui.presenter;

import cn.cyroza.staff.buss.createorder.coupon.ui.view.CouponView;

import com.cyroza.mobile.frame.mvp.Presenter;

public interface CouponPresenterContract extends Presenter<CouponView> {

}
