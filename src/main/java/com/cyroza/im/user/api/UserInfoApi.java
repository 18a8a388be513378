/*
 * Retrofit interface with one GET call. It sends the owner's id as ownerUserId and parses the
 * reply as UserInfoResponse.
 */
package com.cyroza.im.user.api;

import com.cyroza.im.user.bean.UserInfoResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface UserInfoApi {

    /**
     * 获取用户个人信息
     */
    @GET("combo/personalInfoByGuest")
    Call<UserInfoResponse> getPersonalInfo(@Query("ownerUserId") long ownerUserId);

}
