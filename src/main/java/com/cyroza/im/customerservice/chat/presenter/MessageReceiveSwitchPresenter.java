/*
 * Loads and saves a shop's message-receive switch for a customer-service chat screen through
 * CustomerServiceApi, and reports the results to the attached view. The constructor binds the API
 * service to ServerUrls.ocsApiUrl and attaches the view, and both public methods expect that view
 * to be present when they start. Each request gets a fresh random traceId and is sent
 * asynchronously, and the callbacks re-check getView() wherever they may run after the view has
 * gone. A load ends in showMessageSwitchData or showNoNetView, while a save closes the view on
 * success or shows a toast otherwise.
 */
package com.cyroza.im.customerservice.chat.presenter;

import android.content.Context;

import com.cyroza.im.customerservice.api.CustomerServiceApi;
import com.cyroza.im.customerservice.chat.contract.ChatMessageReceiveSwitchContract;
import com.cyroza.im.customerservice.list.bean.CustomerServiceMesSwitchRequest;
import com.cyroza.im.customerservice.list.bean.CustomerServiceMesSwitchResponse;
import com.cyroza.im.customerservice.list.bean.CustomerServiceMesSwitchSaveRequest;
import com.cyroza.im.customerservice.list.bean.CustomerServiceMesSwitchSaveResponse;
import com.cyroza.im.manager.ServerUrls;
import com.cyroza.im.utils.NetworkUtils;
import com.cyroza.mim.R;
import com.cyroza.mobile.frame.ghttp.callback.BaseCallBack;
import com.cyroza.mobile.frame.mvp.BasePresenter;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.mx.ixtero.MApiEmall;

import java.util.Random;

import retrofit2.Call;
import retrofit2.Response;

public class MessageReceiveSwitchPresenter extends BasePresenter<ChatMessageReceiveSwitchContract.IMessageRevSwitchView> implements ChatMessageReceiveSwitchContract.IMessageRevSwitchPresenter{
    /**
     * API client resolved once per presenter; both the load and the save requests go through it.
     */
    private final CustomerServiceApi service;
    private final Context context;

    public MessageReceiveSwitchPresenter(ChatMessageReceiveSwitchContract.IMessageRevSwitchView view, Context context) {
        this.service = MApiEmall.instance().getService(CustomerServiceApi.class, ServerUrls.ocsApiUrl);
        this.context = context;
        super.attachView(view);
    }

    /**
     * 加载信息接收开关状态
     * @param shopId 店铺id
     */
    @Override
    public void loadMessageSwitchState(String shopId){
        // There is no null check here, so this method must run while the view attached in the
        // constructor is still present.
        getView().showLoadingView();
        CustomerServiceMesSwitchRequest request = new CustomerServiceMesSwitchRequest();
        request.shopId = shopId;
        // traceId is the 11 characters after "0." in a random double's text, e.g. 0.7318264910573
        // gives "73182649105".
        request.traceId = String.valueOf(new Random().nextDouble()).substring(2, 13);
        Call<CustomerServiceMesSwitchResponse> call = service.getMsgSwitch(request);
        call.enqueue(new BaseCallBack<CustomerServiceMesSwitchResponse>() {
            @Override
            protected void onResult(Response<CustomerServiceMesSwitchResponse> response, Call<CustomerServiceMesSwitchResponse> call) {
                // Only a body whose status string is exactly "200" counts as success; a null body
                // or any other status shows the no-network view, the same as transport errors
                // below.
                if (response.body() != null && "200".equals(response.body().status)) {
                    // The view may be detached by the time the response arrives, hence the check
                    // before each view call in this callback.
                    if (getView() != null)
                      getView().showMessageSwitchData(response.body());
                } else {
                    if (getView() != null)
                       getView().showNoNetView();
                }
            }

            @Override
            protected void onError(int errorCode, String errorMessage, Call<CustomerServiceMesSwitchResponse> call) {
                if (getView() != null) {
                    getView().showNoNetView();
                }
            }

            @Override
            public void onFailure(Call<CustomerServiceMesSwitchResponse> call, Throwable t) {
                if (getView() != null) {
                    getView().showNoNetView();
                }
            }
        });
    }

    /**
     * 保存信息接收开关设置
     * @param shopId 店铺id
     * @param reasonId 原因id
     * @param msgSwitch 开关状态
     */
    @Override
    public void saveMessageSwitchState(String shopId,String reasonId,int msgSwitch){
        // When offline, the save stops here with a toast and never shows the loading view or sends
        // a request.
        if(!NetworkUtils.isNetworkAvailable(context)){
            ToastUtils.showText(context.getResources().getString(R.string.im_net_error_please_try_later));
            return;
        }
        getView().showLoadingView();
        CustomerServiceMesSwitchSaveRequest request = new CustomerServiceMesSwitchSaveRequest();
        request.shopId = shopId;
        // Uses the same 11-digit random traceId scheme as the load request.
        request.traceId = String.valueOf(new Random().nextDouble()).substring(2, 13);
        request.reasonId = reasonId;
        request.msgSwitch = msgSwitch;
        Call<CustomerServiceMesSwitchSaveResponse> call = service.updateMsgSwitch(request);
        call.enqueue(new BaseCallBack<CustomerServiceMesSwitchSaveResponse>() {
            @Override
            protected void onResult(Response<CustomerServiceMesSwitchSaveResponse> response, Call<CustomerServiceMesSwitchSaveResponse> call) {
                // A body with status "200" closes the screen, any other status toasts the server's
                // msg text, and a missing body toasts the HTTP reason phrase from
                // response.message().
                if (response.body() != null) {
                    if (("200").equals(response.body().status)){
                        if(getView() != null)
                            getView().finish();//保存成功
                    }else {
                        ToastUtils.showText(response.body().msg);
                    }
                } else {
                    ToastUtils.showText(response.message());
                }
            }

            @Override
            protected void onError(int errorCode, String errorMessage, Call<CustomerServiceMesSwitchSaveResponse> call) {
                // Error and failure paths toast the message and replace the loading view shown
                // above with the content view.
                ToastUtils.showText(errorMessage);
                getView().showContentView();
            }

            @Override
            public void onFailure(Call<CustomerServiceMesSwitchSaveResponse> call, Throwable t) {
                ToastUtils.showText(t.getMessage());
                getView().showContentView();
            }
        });
    }
}
