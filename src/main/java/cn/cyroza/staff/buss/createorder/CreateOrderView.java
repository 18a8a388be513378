/*
 * View contract for the order-creation screen: empty state, progress indicator and short messages.
 */
package cn.cyroza.staff.buss.createorder;

import com.cyroza.mobile.frame.mvp.MvpView;

public interface CreateOrderView<M> extends MvpView {

    void showEmptyView();

    void hideEmptyView();

    void showProgress();

    void hideProgress();

    void showToast(String msg);
}
