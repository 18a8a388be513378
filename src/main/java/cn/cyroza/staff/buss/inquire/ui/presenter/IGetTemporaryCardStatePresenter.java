/*
 * Presenter contract: load temporary card state, or cancel the load.
 */
package cn.cyroza.staff.buss.inquire.ui.presenter;

public interface IGetTemporaryCardStatePresenter {

    void loadTemporaryCardState();

    void cancelTemporaryCardState();
}
