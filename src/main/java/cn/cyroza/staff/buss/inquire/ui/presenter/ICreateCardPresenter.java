/*
 * Presenter contract: create a card from a prepared request body, or cancel the creation.
 */
package cn.cyroza.staff.buss.inquire.ui.presenter;

import cn.cyroza.staff.buss.inquire.bean.request.CreateCardPostBodyParams;

public interface ICreateCardPresenter {

    void createCard(CreateCardPostBodyParams params);

    void cancelCreateCard();
}
