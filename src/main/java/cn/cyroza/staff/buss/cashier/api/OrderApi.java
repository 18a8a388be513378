/*
 * Declares three cashier endpoints, each marked form-encoded with a request bean as body. A
 * pre-order call and an order-info lookup return their own response types, and a video-guide push
 * returns only the generic MResponse.
 */
package cn.cyroza.staff.buss.cashier.api;

import http.Call;
import http.annotation.ApiPath;
import http.annotation.Body;
import http.annotation.FormEncoded;

import cn.cyroza.staff.buss.cashier.bean.request.OrderInfoRequest;
import cn.cyroza.staff.buss.cashier.bean.request.PreOrderRequest;
import cn.cyroza.staff.buss.cashier.bean.request.VideoGuideRequest;
import cn.cyroza.staff.buss.cashier.bean.response.OrderInfoResponse;
import cn.cyroza.staff.buss.cashier.bean.response.PreOrderResponse;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

public interface OrderApi {

    /**
     * Its PreOrderResponse and the OrderInfoResponse below are separate types, so the pre-order
     * result is not read as order info.
     */
    @FormEncoded
    @ApiPath(value = "staffmobile/cart/cashier/preOrder")
    Call<PreOrderResponse> preOrder(@Body PreOrderRequest body);

    @FormEncoded
    @ApiPath(value = "staffmobile/cart/cashier/getOrderInfo")
    Call<OrderInfoResponse> getOrderInfo(@Body OrderInfoRequest body);

    /**
     * Unlike the two calls above, this result is the generic MResponse, not a typed bean.
     */
    @FormEncoded
    @ApiPath(value = "staffmobile/profile/guide/push")
    Call<MResponse> pushVideoGuide(@Body VideoGuideRequest body);

}
