/*
 * Fetches the state of a temporary card, a request that takes no input, and passes it to a view
 * callback. On success the model's callback sends the parsed state bean to the view. On other
 * outcomes the fail method receives the bean or null, along with a code and message.
 * cancelTemporaryCardState stops the request through the same model.
 */
package cn.cyroza.staff.buss.inquire.ui.presenter;

import cn.cyroza.staff.buss.base.callback.ApiCallback;
import cn.cyroza.staff.buss.inquire.bean.response.GetTmepCardStateBean;
import cn.cyroza.staff.buss.inquire.ui.model.GetTmepCardStateModelModelImp;
import cn.cyroza.staff.buss.inquire.ui.model.IGetTmepCardStateModel;
import cn.cyroza.staff.buss.inquire.ui.view.callback.GetTmepCardStateCallBack;

public class GetTemporaryCardStatePresenter implements IGetTemporaryCardStatePresenter {

    /**
     * Called without null checks in the handlers below, so it must be non-null when a result
     * arrives.
     */
    private GetTmepCardStateCallBack view;
    private IGetTmepCardStateModel model;

    public GetTemporaryCardStatePresenter(GetTmepCardStateCallBack view) {
        this.view = view;
        model = new GetTmepCardStateModelModelImp();
    }

    @Override
    public void loadTemporaryCardState() {
        this.model.getTmepCard(new ApiCallback<GetTmepCardStateBean>() {
            @Override
            protected void onSuccess(GetTmepCardStateBean data) {
                view.getTmepCardStateCallBackSuccess(data);
            }

            @Override
            protected void onError(String errcode, String errmsg, GetTmepCardStateBean data) {
                // Server errors keep the response bean for the view, while failures and network
                // errors below send null with empty strings, so the view must handle a null bean.
                view.getTmepCardStateCallBackFail(data, errcode, errmsg);
            }

            @Override
            protected void onFailure(Throwable throwable) {
                super.onFailure(throwable);
                view.getTmepCardStateCallBackFail(null, "", "");
            }

            @Override
            protected void onNetError() {
                super.onNetError();
                view.getTmepCardStateCallBackFail(null, "", "");
            }
        });
    }

    @Override
    public void cancelTemporaryCardState() {
        if (model != null) {
            model.cancelGetTmepCard();
        }
    }
}
