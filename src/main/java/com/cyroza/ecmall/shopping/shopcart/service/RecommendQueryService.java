/*
 * Retrofit declaration of the recommendation query: a form-encoded POST of a RecommendAllRequest
 * that returns a RecommendAllResponse. RecommendAllManager calls it.
 */
package com.cyroza.ecmall.shopping.shopcart.service;

import cn.cyroza.staff.buss.base.shopcart.bean.request.RecommendAllRequest;
import cn.cyroza.staff.buss.base.shopcart.bean.response.RecommendAllResponse;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GObject;
import retrofit2.http.POST;

public interface RecommendQueryService {

    @FormUrlEncoded
    @POST("/mobile/shopcart/cart/queryRecommend.jsp")
    Call<RecommendAllResponse> queryRecommend(@GObject RecommendAllRequest request);

}
