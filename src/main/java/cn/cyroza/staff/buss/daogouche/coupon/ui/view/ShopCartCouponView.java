/*
 * Screen callbacks that ShopCartCouponPresenter drives: progress, list content, error and
 * no-network pages, the keyboard, the page result, and code redemption results.
 */
package cn.cyroza.staff.buss.daogouche.coupon.ui.view;

import cn.cyroza.staff.buss.daogouche.coupon.model.Coupon;
import cn.cyroza.staff.buss.daogouche.coupon.model.CouponItem;

import com.cyroza.mobile.frame.mvp.MvpView;

import java.util.List;

public interface ShopCartCouponView extends MvpView {

    void hideEmptyView();

    void showProgress();

    void hideProgress();

    void showContentView(List<CouponItem> list);

    /**
     * 设置页面返回码
     */
    void viewStateResult(int resultCode);


    void showErrorView();

    void showNoNetLayout();


    void hideKeyboard();


    void addUnusableCoupon(Coupon guideCoupon);

    /**
     * The presenter passes true when a failed redemption returned a coupon, and false when a use
     * response had none.
     */
    void isFromInsertCouponError(boolean isEr);
}
