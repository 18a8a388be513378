package cn.cyroza.staff.buss.daogouche.coupon.ui.presenter;

import com.cyroza.mobile.frame.mvp.MvpView;
import com.cyroza.mobile.frame.mvp.Presenter;

/**
 * 票券presenter
 *
 */
public interface CouponPresenterContract<V extends MvpView> extends Presenter<V> {
}
