/*
 * Retrofit interface for two form-encoded POST calls in the cashier flow: fetching payment-success
 * page data and confirming a message-code send. Each takes one params object annotated @GObject
 * and returns an unexecuted Call, which the caller must enqueue or execute.
 */
package com.cyroza.ecmall.business.cashierdesk.api;

import com.cyroza.ecmall.business.cashierdesk.bean.PayInfoGMBConfirmSendMsgCodeParams;
import com.cyroza.ecmall.business.cashierdesk.bean.PaymentSuccessPageParams;
import com.cyroza.ecmall.business.cashierdesk.bean.PaymentSuccessPageResponse;
import com.cyroza.ecmall.business.cashierdesk.cms.bean.response.CmsUrlBaseResponse;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GObject;
import retrofit2.http.POST;

public interface PaymentApi {
    /**
     * A relative path, resolved against the base URL of the Retrofit instance that creates this
     * interface.
     */
    @POST("cashier/paymentSuccessPage.jsp")
    @FormUrlEncoded
    Call<PaymentSuccessPageResponse> fetchPaymentSuccessPage(@GObject PaymentSuccessPageParams params);

    @POST("awesome/GcoinsaleAppGcoinQ5gK.jsp")
    @FormUrlEncoded
    Call<CmsUrlBaseResponse> confirmSendMsgCode(@GObject PayInfoGMBConfirmSendMsgCodeParams params);
}
