/*
 * Presenter contract for picture and message verification codes, each with its own cancel method.
 */
package cn.cyroza.staff.buss.inquire.ui.presenter;

public interface IGetVerificationCodePresenter {

    public void cancelGetMsgCode();

    public void getPicCode(String mApplyPageId);

    public void getMsgCode(String mobileNum, String picCode, String userId, String cardId);

    void cancelGetPicCode();
}
