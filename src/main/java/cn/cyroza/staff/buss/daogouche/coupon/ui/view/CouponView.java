/*
 * Declares what the coupon screen's presenter can ask of its view: progress, content, error and
 * no-network states, unusable coupons, the failed-code flag, a result code and hiding the
 * keyboard.
 */
package cn.cyroza.staff.buss.daogouche.coupon.ui.view;

import cn.cyroza.staff.buss.daogouche.coupon.model.Coupon;
import cn.cyroza.staff.buss.daogouche.coupon.model.CouponItem;

import com.cyroza.mobile.frame.mvp.MvpView;

import java.util.List;

public interface CouponView extends MvpView {
    public void showProgress();

    public void hideProgress();

    public void showContentView(List<CouponItem> items);

    public void showErrorView();

    public void showNoNetLayout();

    public void isFromInsertCouponError(boolean bool);

    public void hideEmptyView();
    public void addUnusableCoupon(Coupon coupon);
    public void viewStateResult(int resultCode);
    public void hideKeyboard();
}
