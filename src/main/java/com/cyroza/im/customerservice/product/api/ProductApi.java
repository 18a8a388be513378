/*
 * Retrofit service with three form-encoded POST endpoints, given as paths relative to the client's
 * base URL. They fetch a user's footprints, an order list, and a shop-grouped item list. Each
 * method takes a request bean through the GObject annotation and returns a Call, which the caller
 * executes or enqueues to get the mapped response.
 */
package com.cyroza.im.customerservice.product.api;

import com.cyroza.im.customerservice.product.bean.MaterialOrderResponse;
import com.cyroza.im.customerservice.product.bean.MaterialOrderedResponse;
import com.cyroza.im.customerservice.product.bean.MyBrowseRequest;
import com.cyroza.im.customerservice.product.bean.MyFootPrintBean;
import com.cyroza.im.customerservice.product.bean.MyOrderRequest;
import com.cyroza.im.customerservice.product.bean.MyOrderedRequest;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GObject;
import retrofit2.http.POST;

public interface ProductApi {
    /**
     * Answers with MyFootPrintBean, paged by the request's currentPage and pageSize.
     */
    @FormUrlEncoded
    @POST("profile/memberNewRequire/userFootprints.jsp")
    Call<MyFootPrintBean> getFootprints(@GObject MyBrowseRequest request);

    /**
     * Answers with a page of MyOrderBean entries inside MaterialOrderResponse.
     */
    @FormUrlEncoded
    @POST("order/forward/getCSCOrderList.jsp")
    Call<MaterialOrderResponse> getOrderList(@GObject MyOrderRequest request);

    /**
     * Answers with shop groups as MyOrderedBean inside MaterialOrderedResponse.
     */
    @FormUrlEncoded
    @POST("order/cart/cartQueryV2ForCustomer.jsp")
    Call<MaterialOrderedResponse> getOrderedList(@GObject MyOrderedRequest request);


}
