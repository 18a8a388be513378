/*
 * A Retrofit interface for the batch add-to-cart call: batchAdd sends the request object as a
 * form-encoded POST and returns a Call that yields AddAllShopCartResponse.
 */
package com.cyroza.ecmall.business.shoppingcart.task;

import com.cyroza.ecmall.business.shoppingcart.bean.AddAllShopCartRequest;
import com.cyroza.ecmall.business.shoppingcart.bean.AddAllShopCartResponse;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GObject;
import retrofit2.http.POST;

public interface CartBatchAddService {

    @POST("/mobile/order/cart/cartBatchAdd.jsp")
    @FormUrlEncoded
    Call<AddAllShopCartResponse> batchAdd(@GObject AddAllShopCartRequest request);
}
