/*
 * MVP view contract: show and hide pairs for progress and an empty view, plus toast messages.
 */
package cn.cyroza.staff.buss.createorder.ui;

import com.cyroza.mobile.frame.mvp.MvpView;

public interface CreordBaseView extends MvpView {

    void showProgress();

    void hideProgress();

    void showToast(String msg);

    void showEmptyView();

    void hideEmptyView();
}
