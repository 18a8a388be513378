/*
 * Sends a request that binds a name to a user's card and reports the outcome to a view callback.
 * The presenter builds its own model, packs the three strings into a BindCardNameParams object,
 * and gives the model an ApiCallback that maps each outcome to the view's success or fail method.
 * cancelRequest forwards to the same model.
 */
package cn.cyroza.staff.buss.inquire.ui.presenter;

import cn.cyroza.staff.buss.base.callback.ApiCallback;
import cn.cyroza.staff.buss.inquire.bean.request.BindCardNameParams;
import cn.cyroza.staff.buss.inquire.ui.model.BindCardNameModelImp;
import cn.cyroza.staff.buss.inquire.ui.model.IBindCardNameModel;
import cn.cyroza.staff.buss.inquire.ui.view.callback.BindCardNameCallBack;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

public class BindCardNamePresenter implements IBindCardNamePresenter {

    /**
     * Set only in the constructor, so the null checks below matter only if the presenter was built
     * with a null view.
     */
    private BindCardNameCallBack view;
    private IBindCardNameModel model;

    public BindCardNamePresenter(BindCardNameCallBack view) {
        this.view = view;
        model = new BindCardNameModelImp();
    }

    @Override
    public void bindCardName(String userId, String cardId, String name) {
        // Values are copied as given, with no checks, so null or empty strings reach the model
        // unchanged.
        BindCardNameParams bindCardNameParams = new BindCardNameParams();
        bindCardNameParams.userId = userId;
        bindCardNameParams.cardId = cardId;
        bindCardNameParams.name = name;
        this.model.bindCardName(bindCardNameParams, new ApiCallback<MResponse>() {
            @Override
            protected void onSuccess(MResponse mResponse) {
                if (null != view) {
                    view.bindCardNameCallBackSuccess(mResponse);
                }
            }

            @Override
            protected void onError(String errcode, String errmsg, MResponse mResponse) {
                if (null != view) {
                    view.bindCardNameCallBackFail(errcode, errmsg);
                }
            }

            // Thrown failures and network errors both report empty code and message, so the view
            // cannot tell them apart by the arguments.
            @Override
            protected void onFailure(Throwable throwable) {
                super.onFailure(throwable);
                if (null != view) {
                    view.bindCardNameCallBackFail("", "");
                }
            }

            @Override
            protected void onNetError() {
                super.onNetError();
                if (null != view) {
                    view.bindCardNameCallBackFail("", "");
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
