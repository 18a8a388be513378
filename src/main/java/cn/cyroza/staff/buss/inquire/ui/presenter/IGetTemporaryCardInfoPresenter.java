/*
 * Presenter contract: load temporary card info without input, or cancel the load.
 */
package cn.cyroza.staff.buss.inquire.ui.presenter;

public interface IGetTemporaryCardInfoPresenter {

    void loadTemporaryCardInfo();

    void cancelTemporaryCardInfo();
}
