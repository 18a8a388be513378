/*
 * Requests two verification codes: a picture code for a page id, and a message code for a mobile
 * number, which takes the picture code as input. Both requests go through one model built in the
 * constructor, and each has its own cancel method that forwards to that model. On success the
 * parsed bean goes to the view. Other outcomes reach the fail methods with the server's code and
 * message or with empty strings.
 */
package cn.cyroza.staff.buss.inquire.ui.presenter;

import cn.cyroza.staff.buss.base.callback.ApiCallback;
import cn.cyroza.staff.buss.inquire.bean.response.GetMsgCodeBean;
import cn.cyroza.staff.buss.inquire.bean.response.GetPicCodeBean;
import cn.cyroza.staff.buss.inquire.ui.model.GetVerificationCodeModelImp;
import cn.cyroza.staff.buss.inquire.ui.model.IGetVerificationCodeModel;
import cn.cyroza.staff.buss.inquire.ui.view.callback.GetVerificationCodeCallBack;

public class GetVerificationCodePresenter implements IGetVerificationCodePresenter {

    private GetVerificationCodeCallBack view;
    private IGetVerificationCodeModel model;

    public GetVerificationCodePresenter(GetVerificationCodeCallBack view) {
        this.view = view;
        model = new GetVerificationCodeModelImp();
    }

    @Override
    public void getMsgCode(String mobileNum, String picCode, String mApplyPageId, String tmpCardId) {
            // The interface names the third and fourth parameters userId and cardId, but the
            // values are forwarded by position as the page id and the temporary card id.
            model.getMsgCode(mobileNum, picCode, mApplyPageId, tmpCardId, new ApiCallback<GetMsgCodeBean>() {
                @Override
                protected void onSuccess(GetMsgCodeBean data) {
                    view.getMsgCodeCallBackSuccess(data);
                }

                // A server error forwards the code and message; the GetMsgCodeBean passed in is
                // not given to the view.
                @Override
                protected void onError(String errcode, String errmsg, GetMsgCodeBean data) {
                    view.getMsgCodeCallBackFail(errcode, errmsg);
                }

                @Override
                protected void onFailure(Throwable throwable) {
                    super.onFailure(throwable);
                    view.getMsgCodeCallBackFail("", "");
                }

                @Override
                protected void onNetError() {
                    super.onNetError();
                    view.getMsgCodeCallBackFail("", "");
                }
            });
    }

    @Override
    public void getPicCode(String mApplyPageId) {
        model.getPicCode(mApplyPageId, new ApiCallback<GetPicCodeBean>() {
            @Override
            protected void onSuccess(GetPicCodeBean data) {
                view.getPicCodeCallBackSuccess(data);
            }

            @Override
            protected void onError(String errcode, String errmsg, GetPicCodeBean data) {
                view.getPicCodeCallBackFail(errcode, errmsg);
            }

            // Only thrown failures are overridden for this request; a network error goes to
            // ApiCallback's own onNetError and does not reach the view from here.
            @Override
            protected void onFailure(Throwable throwable) {
                super.onFailure(throwable);
                view.getPicCodeCallBackFail("", "");
            }
        });
    }

    /**
     * Each cancel affects only its own kind of request; the model is checked for null before the
     * call.
     */
    @Override
    public void cancelGetMsgCode() {
        if (model != null) {
            model.cancelGetMsgCode();
        }
    }

    @Override
    public void cancelGetPicCode() {
        if (model != null) {
            model.cancelGetPicCode();
        }
    }
}
