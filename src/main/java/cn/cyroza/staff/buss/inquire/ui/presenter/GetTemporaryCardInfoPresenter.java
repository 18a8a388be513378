/*
 * Loads temporary card information, a request that takes no input, and reports it to a view
 * callback. The model built in the constructor runs the request with an ApiCallback. On success
 * the callback forwards the bean, and on other outcomes it forwards a code and message.
 * cancelTemporaryCardInfo stops the request through the same model.
 */
package cn.cyroza.staff.buss.inquire.ui.presenter;

import cn.cyroza.staff.buss.base.callback.ApiCallback;
import cn.cyroza.staff.buss.inquire.bean.response.GetTemporaryCardInfoBean;
import cn.cyroza.staff.buss.inquire.ui.model.GetTemporaryCardInfoModelImp;
import cn.cyroza.staff.buss.inquire.ui.model.IGetTemporaryCardInfoModel;
import cn.cyroza.staff.buss.inquire.ui.view.callback.GetTemporaryCardInfoCallBack;

public class GetTemporaryCardInfoPresenter implements IGetTemporaryCardInfoPresenter {

    private GetTemporaryCardInfoCallBack view;
    private IGetTemporaryCardInfoModel model;

    public GetTemporaryCardInfoPresenter(GetTemporaryCardInfoCallBack view) {
        this.view = view;
        model = new GetTemporaryCardInfoModelImp();
    }

    @Override
    public void loadTemporaryCardInfo() {
        this.model.getTemporaryCardInfo(new ApiCallback<GetTemporaryCardInfoBean>() {
            @Override
            protected void onSuccess(GetTemporaryCardInfoBean data) {
                if (null != view) {
                    view.getTemporaryCardInfoSuccess(data);
                }
            }

            // This is the only error branch among these presenters that calls the base handler
            // before it notifies the view, so both the base class and the view react to a server
            // error.
            @Override
            protected void onError(String errcode, String errmsg, GetTemporaryCardInfoBean data) {
                super.onError(errcode, errmsg, data);
                if (null != view) {
                    view.getTemporaryCardInfoFail(errcode, errmsg);
                }
            }

            // Thrown failures and network errors both reach the view as empty code and message,
            // after the base handler runs.
            @Override
            protected void onFailure(Throwable throwable) {
                super.onFailure(throwable);
                if (null != view) {
                    view.getTemporaryCardInfoFail("", "");
                }
            }

            @Override
            protected void onNetError() {
                super.onNetError();
                if (null != view) {
                    view.getTemporaryCardInfoFail("", "");
                }
            }
        });
    }

    @Override
    public void cancelTemporaryCardInfo() {
        // The model is assigned in the constructor and never reassigned here, so it is set when
        // this runs.
        model.cancelGetTemporaryCardInfo();
    }
}
