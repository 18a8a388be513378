/*
 * Looks up member card information one page at a time and reports it to a view callback. The four
 * query values go straight to the model. The model's callback passes the parsed bean to the view
 * on success and calls the fail method otherwise. cancelRequest stops the request through the same
 * model.
 */
package cn.cyroza.staff.buss.inquire.ui.presenter;

import cn.cyroza.staff.buss.base.callback.ApiCallback;
import cn.cyroza.staff.buss.inquire.bean.response.InquireMemberCardInfoBean;
import cn.cyroza.staff.buss.inquire.ui.model.GetMemberCardInfoModelImp;
import cn.cyroza.staff.buss.inquire.ui.model.IGetMemberCardInfoModel;
import cn.cyroza.staff.buss.inquire.ui.view.callback.GetCardInfoCallBack;

public class GetMemberCardInfoPresenter implements IGetMemberCardInfoPresenter {

    private GetCardInfoCallBack view;
    private IGetMemberCardInfoModel model;

    public GetMemberCardInfoPresenter(GetCardInfoCallBack view) {
        this.view = view;
        model = new GetMemberCardInfoModelImp();
    }

    @Override
    public void getMemberCardInfo(String memberId, int page, int pageNum, int randomNum) {
        // The interface names the first argument keyWords; it is passed by position either way.
        this.model.getMemberCardInfo(memberId, page, pageNum, randomNum, new ApiCallback<InquireMemberCardInfoBean>() {
            @Override
            protected void onSuccess(InquireMemberCardInfoBean data) {
                view.getCardInfoCallBackSuccess(data);
            }

            // Server errors give the view the bean along with the code and message, but failures
            // and network errors below pass null, so the view must accept a null bean.
            @Override
            protected void onError(String errcode, String errmsg, InquireMemberCardInfoBean data) {
                view.getCardInfoCallBackFail(data, errcode, errmsg);
            }

            @Override
            protected void onFailure(Throwable throwable) {
                super.onFailure(throwable);
                view.getCardInfoCallBackFail(null, "", "");
            }

            @Override
            protected void onNetError() {
                super.onNetError();
                view.getCardInfoCallBackFail(null, "", "");
            }
        });
    }

    @Override
    public void cancelRequest() {
        if (model != null) {
            model.cancelRequest();
        }
    }
}
