/*
 * Retrofit GET on grouporder/guest/queryVshopByuserId, resolved against the base URL passed to
 * getService. The session token is sent as the currentUser query parameter.
 */
package com.cyroza.ecmall.business.share.sucess.api;

import com.cyroza.ecmall.business.share.sucess.bean.QueryVshopByuserId;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface QueryVshopApi {

    @GET("grouporder/guest/queryVshopByuserId")
    Call<QueryVshopByuserId> queryVshopByUserId(@Query("currentUser") String currentUser);
}
