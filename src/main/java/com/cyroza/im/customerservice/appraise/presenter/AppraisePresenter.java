/*
 * Fetches and saves the appraisal for one consultation over Retrofit, and reports each outcome to
 * the attached AppraiseView. The constructor attaches the view before anything else, and both
 * request methods depend on that because they read the consult id from the view. Each call is
 * enqueued and returns at once. Its callback reduces every result to two outcomes: a body whose
 * dataInfo is present counts as success, while a non-2xx response, a null body, a missing dataInfo
 * or a transport failure all go to the matching fail callback. Callbacks check getView() for null
 * before each call, so a result that arrives with no view attached is dropped.
 */
package com.cyroza.im.customerservice.appraise.presenter;

import android.content.Context;

import com.cyroza.im.customerservice.appraise.api.AppraiseApi;
import com.cyroza.im.customerservice.appraise.bean.ImGetGroupChatAppraiseRequest;
import com.cyroza.im.customerservice.appraise.bean.ImGroupChatAppraiseResponse;
import com.cyroza.im.customerservice.appraise.bean.ImSaveGroupChatAppraiseRequest;
import com.cyroza.im.customerservice.appraise.bean.ImSaveGroupChatAppraiseResponse;
import com.cyroza.im.customerservice.appraise.view.AppraiseView;
import com.cyroza.mobile.frame.mvp.BasePresenter;
import com.mx.ixtero.MApiEmall;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppraisePresenter extends BasePresenter<AppraiseView> {
    /**
     * Retrofit service that the constructor obtains through MApiEmall; it is used by both request
     * methods.
     */
    private AppraiseApi appraiseService;
    private Context context;

    public AppraisePresenter(Context context, AppraiseView appraiseView) {
        // Must run first, because the request methods call getView().getmConsultId() and the
        // callbacks report to this view.
        attachView(appraiseView);
        appraiseService = MApiEmall.instance().getServiceV2(AppraiseApi.class);
        this.context = context;
    }

    /**
     * 获取评价
     */
    public void getGroupChatAppraise() {
        ImGetGroupChatAppraiseRequest imGetGroupChatAppraiseRequest = new ImGetGroupChatAppraiseRequest();
        // The view's id is used as it stands; the activity returns "" rather than null when no id
        // was passed in.
        imGetGroupChatAppraiseRequest.consultId = getView().getmConsultId();
        // Asynchronous: the method returns before the response, and the view learns the result
        // only through loadbyGetGroupChatAppraiseSuccess or loadGetAppraiseFail.
        appraiseService.getGroupChatAppraise(imGetGroupChatAppraiseRequest).enqueue(new Callback<ImGroupChatAppraiseResponse>() {
                                                                                        @Override
                                                                                        public void onResponse(Call<ImGroupChatAppraiseResponse> call, Response<ImGroupChatAppraiseResponse> response) {
                                                                                            ImGroupChatAppraiseResponse imGroupChatAppraiseResponse = null;
                                                                                            // isSuccessful is true only for 2xx codes, so any
                                                                                            // other status leaves the body null and falls
                                                                                            // through to the fail branch.
                                                                                            if (response != null && response.isSuccessful()) {
                                                                                                imGroupChatAppraiseResponse = response.body();
                                                                                            }
                                                                                            // A 2xx reply with an empty body or no dataInfo is
                                                                                            // treated the same as a network error, so the
                                                                                            // success callback always receives a non-null
                                                                                            // dataInfo.
                                                                                            if (imGroupChatAppraiseResponse == null || imGroupChatAppraiseResponse.dataInfo == null) {
                                                                                                if (getView() != null) {
                                                                                                    getView().loadGetAppraiseFail();
                                                                                                }
                                                                                            } else {
                                                                                                if (getView() != null) {
                                                                                                    getView().loadbyGetGroupChatAppraiseSuccess(imGroupChatAppraiseResponse);
                                                                                                }
                                                                                            }
                                                                                        }

                                                                                        @Override
                                                                                        public void onFailure(Call<ImGroupChatAppraiseResponse> call, Throwable throwable) {
                                                                                            // Reached on I/O or conversion errors, where no HTTP
                                                                                            // response exists.
                                                                                            if (getView() != null) {
                                                                                                getView().loadGetAppraiseFail();
                                                                                            }
                                                                                        }
                                                                                    }
        );
    }


    /**
     * 保存用户评价数据
     */
    public void saveGroupChatAppraise(ImSaveGroupChatAppraiseRequest request) {
        // Overwrites any consultId the caller set with the view's id. Unlike the callbacks, this
        // line does not check getView(), so the method must be called while a view is attached.
        request.consultId = getView().getmConsultId();
        appraiseService.saveGroupChatAppraise(request).enqueue(new Callback<ImSaveGroupChatAppraiseResponse>() {
            @Override
            public void onResponse(Call<ImSaveGroupChatAppraiseResponse> call, Response<ImSaveGroupChatAppraiseResponse> response) {
                ImSaveGroupChatAppraiseResponse imGetGroupChatAppraiseResponse = null;
                if (response != null && response.isSuccessful()) {
                    imGetGroupChatAppraiseResponse = response.body();
                }
                // Success here only means dataInfo is present; whether the save was accepted is
                // decided by the view from dataInfo.resCode.
                if (imGetGroupChatAppraiseResponse == null || imGetGroupChatAppraiseResponse.dataInfo == null) {
                    if (getView() != null) {
                        getView().loadSaveAppraiseFail();
                    }
                } else {
                    if (getView() != null) {
                        getView().loadbySaveGroupChatAppraiseSuccess(imGetGroupChatAppraiseResponse);
                    }
                }
            }

            @Override
            public void onFailure(Call<ImSaveGroupChatAppraiseResponse> call, Throwable t) {
                // A failed transport shows the same save failure as an empty reply, so the view
                // cannot tell the two apart.
                if (getView() != null) {
                    getView().loadSaveAppraiseFail();
                }
            }
        });
    }
}
