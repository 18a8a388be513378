/*
 * Retrofit interface for the accept-service endpoint. It posts the fields of an
 * AcceptServiceRequest as a URL-encoded form and returns the generic MResponse wrapper.
 */
package cn.cyroza.staff.mobile.called.api.service;

import cn.cyroza.staff.mobile.called.api.AcceptServiceRequest;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GObject;
import retrofit2.http.POST;

public interface AcceptServiceApi {

    @FormUrlEncoded
    @POST("/staffmobile/profile/largeScreen/staff/acceptService")
    Call<MResponse> acceptService(@GObject AcceptServiceRequest acceptServiceRequest);
}
