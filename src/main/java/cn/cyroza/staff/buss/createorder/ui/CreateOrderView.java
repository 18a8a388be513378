/*
 * MVP view contract for order-creation screens: toasts, a progress indicator and an empty-state
 * view.
 */
package cn.cyroza.staff.buss.createorder.ui;

import com.cyroza.mobile.frame.mvp.MvpView;

/**
 * 创建订单View的基类,处理一些通用的View方法
 */
public interface CreateOrderView extends MvpView {

    void showToast(String s);

    void showProgress();

    void hideProgress();

    void showEmptyView();

    void hideEmptyView();
}
