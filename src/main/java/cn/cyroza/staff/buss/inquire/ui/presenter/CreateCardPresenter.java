/*
 * Creates a card from a request body that the caller builds, and reports the result to a view
 * callback. The model is built in the constructor and receives the params object as it is. Its
 * callback sends the CreateCardBean to the view on success and a code and message on every other
 * outcome.
 */
package cn.cyroza.staff.buss.inquire.ui.presenter;

import cn.cyroza.staff.buss.base.callback.ApiCallback;
import cn.cyroza.staff.buss.inquire.bean.request.CreateCardPostBodyParams;
import cn.cyroza.staff.buss.inquire.bean.response.CreateCardBean;
import cn.cyroza.staff.buss.inquire.ui.model.CreateCardModelImp;
import cn.cyroza.staff.buss.inquire.ui.model.ICreateCardModel;
import cn.cyroza.staff.buss.inquire.ui.view.callback.CreateCardCallBack;

public class CreateCardPresenter implements ICreateCardPresenter {

    /**
     * The handlers below call this view without a null check, so it must be non-null when a result
     * arrives.
     */
    private CreateCardCallBack view;
    private ICreateCardModel model;

    public CreateCardPresenter(CreateCardCallBack view) {
        this.view = view;
        model = new CreateCardModelImp();
    }

    @Override
    public void createCard(CreateCardPostBodyParams params) {
        this.model.createCard(params, new ApiCallback<CreateCardBean>() {
            @Override
            protected void onSuccess(CreateCardBean data) {
                view.createCardCallBackSuccess(data);
            }

            @Override
            protected void onError(String errcode, String errmsg, CreateCardBean data) {
                view.createCardCallBackFail(errcode, errmsg);
            }

            // Thrown failures and network errors both reach the view as empty code and message.
            @Override
            protected void onFailure(Throwable e) {
                super.onFailure(e);
                view.createCardCallBackFail("", "");
            }

            @Override
            protected void onNetError() {
                super.onNetError();
                view.createCardCallBackFail("", "");
            }
        });
    }

    @Override
    public void cancelCreateCard() {
        if (model != null) {
            model.cancelCreateCard();
        }
    }

}
