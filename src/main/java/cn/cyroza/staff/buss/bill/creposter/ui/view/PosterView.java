/*
 * Basic poster view contract: a loading indicator, toast messages and an empty-state layout.
 */
package cn.cyroza.staff.buss.bill.creposter.ui.view;

import com.cyroza.mobile.frame.mvp.MvpView;

public interface PosterView extends MvpView {
    void showProgress();

    void hideProgress();

    void showToast(String msg);

    void showEmptyView();
}
