/*
 * A Retrofit interface for the template message list: one form-encoded POST, with the path
 * resolved against the base URL the service was created with.
 */
package com.cyroza.im.business.templet.system.api;

import com.cyroza.im.business.templet.system.model.request.TempleteRequest;
import com.cyroza.im.business.templet.system.model.response.TempleteResponse;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GObject;
import retrofit2.http.POST;

public interface TempleteApi {
    @FormUrlEncoded
    @POST("Messagepush/getMsgList.ashx")
    Call<TempleteResponse> fetchMessageList(@GObject TempleteRequest request);
}
