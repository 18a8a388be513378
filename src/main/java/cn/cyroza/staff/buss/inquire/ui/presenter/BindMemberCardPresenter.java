/*
 * Submits a member card binding for a user, with name and phone number, and passes the result to a
 * view callback. The four strings go to the model directly rather than in a parameter object. The
 * model's ApiCallback sends the parsed BindMemberCardBean to the view on success and calls the
 * fail method on every other outcome.
 */
package cn.cyroza.staff.buss.inquire.ui.presenter;

import cn.cyroza.staff.buss.base.callback.ApiCallback;
import cn.cyroza.staff.buss.inquire.bean.response.BindMemberCardBean;
import cn.cyroza.staff.buss.inquire.ui.model.BindMemberCardModelImp;
import cn.cyroza.staff.buss.inquire.ui.model.IBindMemberCardModel;
import cn.cyroza.staff.buss.inquire.ui.view.callback.BindMemberCardCallBack;

public class BindMemberCardPresenter implements IBindMemberCardPresenter {
    private BindMemberCardCallBack view;
    private IBindMemberCardModel model;

    public BindMemberCardPresenter(BindMemberCardCallBack view) {
        this.view = view;
        model = new BindMemberCardModelImp();
    }

    @Override
    public void bindMemberCard(String userId, String cardId, String userName, String phoneNumber) {
        // Arguments pass through unchecked, in the order userId, cardId, userName, phoneNumber.
        this.model.bindMemberCard(userId, cardId,userName,phoneNumber,new ApiCallback<BindMemberCardBean>() {
            @Override
            protected void onSuccess(BindMemberCardBean bindMemberCardBean) {
                if(null != view){
                    view.bindMemberCardCallBackSuccess(bindMemberCardBean);
                }
            }

            // Only this branch forwards the server's code and message; the response bean it
            // receives is not passed on.
            @Override
            protected void onError(String errcode, String errmsg, BindMemberCardBean bindMemberCardBean) {
                if(null != view){
                    view.bindMemberCardCallBackFail(errcode,errmsg);
                }

            }

            // The base class handler runs first, then the view gets empty strings for both code
            // and message.
            @Override
            protected void onFailure(Throwable throwable) {
                super.onFailure(throwable);
                if(null != view){
                    view.bindMemberCardCallBackFail("","");
                }
            }

            @Override
            protected void onNetError() {
                super.onNetError();
                if(null != view){
                    view.bindMemberCardCallBackFail("","");
                }
            }
        });
    }

    @Override
    public void cancelRequest() {
        if(model!=null){
            model.cancelRequest();
        }
    }
}
