package cn.cyroza.staff.buss.guidelist.mvp;

import com.cyroza.mobile.frame.mvp.MvpView;

/**
 * View of DepositPresenter: shows the deposits, the bottom amount and the loading dialog, and
 * closes when a deposit is applied.
 */
public interface DialogView<M> extends MvpView {
    void showData(M m);

    void hideOrShowBottomAmount(boolean hidden, boolean disable);

    void showloadDialog();

    void hideDialog();

    void finsh();

    void resetData(String depositType);
}
