/*
 * Presenter contract: bind a name to a user's card, or cancel the request.
 */
package cn.cyroza.staff.buss.inquire.ui.presenter;

public interface IBindCardNamePresenter {

    void cancelRequest();

    void bindCardName(String userId, String cardId, String name);
}
