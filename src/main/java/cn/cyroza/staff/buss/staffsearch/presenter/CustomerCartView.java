/*
 * Screen callbacks: show a loaded model M, or report a network error.
 */
package cn.cyroza.staff.buss.staffsearch.presenter;

import com.cyroza.mobile.frame.mvp.MvpView;

public interface CustomerCartView<M> extends MvpView {
    void showData(M cart);

    void showNetError();
}
