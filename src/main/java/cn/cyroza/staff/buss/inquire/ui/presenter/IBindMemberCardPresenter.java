/*
 * Presenter contract: bind a member card with user name and phone, or cancel.
 */
package cn.cyroza.staff.buss.inquire.ui.presenter;

public interface IBindMemberCardPresenter {
    void cancelRequest();

    void bindMemberCard(String userId, String cardId, String userName, String phoneNumber);
}
