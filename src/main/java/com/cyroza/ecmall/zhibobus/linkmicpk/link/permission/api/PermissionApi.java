/*
 * Declares the two Retrofit endpoints of the permission flow. A GET fetches the account's
 * live-link permission flags, and a form-encoded POST submits the face-verification sign and
 * parameter that the face-auth screen returns.
 */
package com.cyroza.ecmall.zhibobus.linkmicpk.link.permission.api;

import com.cyroza.ecmall.zhibobus.linkmicpk.link.permission.bean.FaceLiveResponse;
import com.cyroza.ecmall.zhibobus.linkmicpk.link.permission.bean.PermissionResponse;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.GField;
import retrofit2.http.POST;

public interface PermissionApi {

    @GET("live/room/account/getPermission")
    Call<PermissionResponse> getPermission();

    @FormUrlEncoded
    @POST("profile/memberNewRequire/my/faceValid.jsp")
    Call<FaceLiveResponse> faceValid(@GField("faceSign") String faceSign, @GField("faceParam") String faceParam);
}
