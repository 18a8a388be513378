package cn.cyroza.staff.buss.daogouche.coupon.ui.presenter;

import com.cyroza.mobile.frame.mvp.Presenter;

/**
 * 票券presenter
 *
 */
public interface CouponPresenterContract extends Presenter {
}
