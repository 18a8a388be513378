/*
 * Retrofit interface that posts the fields of a GetStoreRequest as a form to the near-store
 * endpoint. The caller receives a Call and must execute or enqueue it to get a GetStoreResponse.
 */
package com.cyroza.ecmall.business.store;

import com.cyroza.ecmall.business.store.bean.GetStoreRequest;
import com.cyroza.ecmall.business.store.bean.GetStoreResponse;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GObject;
import retrofit2.http.POST;

public interface NearStoreService {

    @FormUrlEncoded
    @POST("/mobile/product/getNearStoreByLocation.jsp")
    Call<GetStoreResponse> queryNearStore(@GObject GetStoreRequest param);
}
