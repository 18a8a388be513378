/*
 * Presenter contract: fetch one page of member card info, or cancel.
 */
package cn.cyroza.staff.buss.inquire.ui.presenter;

public interface IGetMemberCardInfoPresenter {

    void cancelRequest();

    void getMemberCardInfo(String keyWords, int page, int pageNum, int randomNum);
}
