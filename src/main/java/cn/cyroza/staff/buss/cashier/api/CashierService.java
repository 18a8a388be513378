/*
 * Retrofit interface for the cashier flow: it fetches an order's display details, creates a
 * pre-payment for that order, and pushes a video-guide message. All three endpoints are
 * form-encoded POSTs whose request beans go through @GObject. The first two return typed
 * responses, while the guide push returns only a bare MResponse.
 */
package cn.cyroza.staff.buss.cashier.api;

import cn.cyroza.staff.buss.cashier.bean.request.OrderInfoRequest;
import cn.cyroza.staff.buss.cashier.bean.request.PreOrderRequest;
import cn.cyroza.staff.buss.cashier.bean.request.VideoGuideRequest;
import cn.cyroza.staff.buss.cashier.bean.response.OrderInfoResponse;
import cn.cyroza.staff.buss.cashier.bean.response.PreOrderResponse;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GObject;
import retrofit2.http.POST;

public interface CashierService {

    /**
     * 获取订单的信息
     */
    @FormUrlEncoded
    @POST(value = "staffmobile/cart/cashier/getOrderInfo")
    Call<OrderInfoResponse> getOrderInfo(@GObject OrderInfoRequest request);

    /**
     * 预支付接口
     */
    @FormUrlEncoded
    @POST(value = "staffmobile/cart/cashier/preOrder")
    Call<PreOrderResponse> preOrder(@GObject PreOrderRequest request);


    /**
     * 视频向导
     */
    @FormUrlEncoded
    @POST(value = "staffmobile/profile/guide/push")
    Call<MResponse> pushVideoGuide(@GObject VideoGuideRequest request);

}
