/*
 * Extends MvpView with loading-dialog show and hide calls and a network-error callback.
 */
package cn.cyroza.staff.buss.guide.base.view;

import com.cyroza.mobile.frame.mvp.MvpView;

public interface BaseMvpView extends MvpView {

    void showLoadingDialog();

    void hideLoadingDialog();

    void onNetError(int vertion);

}
