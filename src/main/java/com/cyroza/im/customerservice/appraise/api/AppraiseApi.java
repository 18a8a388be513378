/*
 * Retrofit endpoints that load and save the appraisal of one group chat consultation. Each is sent
 * as a form-encoded POST and returns a Call that the caller must execute or enqueue.
 */
package com.cyroza.im.customerservice.appraise.api;

import com.cyroza.im.customerservice.appraise.bean.ImGetGroupChatAppraiseRequest;
import com.cyroza.im.customerservice.appraise.bean.ImGroupChatAppraiseResponse;
import com.cyroza.im.customerservice.appraise.bean.ImSaveGroupChatAppraiseRequest;
import com.cyroza.im.customerservice.appraise.bean.ImSaveGroupChatAppraiseResponse;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GObject;
import retrofit2.http.POST;

public interface AppraiseApi {
    @FormUrlEncoded
    @POST("/mobile/product/details/getGroupChatAppraise.jsp")
    Call<ImGroupChatAppraiseResponse> getGroupChatAppraise(@GObject ImGetGroupChatAppraiseRequest request);

    /**
     * The request object is passed through the GObject parameter annotation rather than as
     * separate form field parameters.
     */
    @FormUrlEncoded
    @POST("/mobile/product/details/saveGroupChatAppraise.jsp")
    Call<ImSaveGroupChatAppraiseResponse> saveGroupChatAppraise(@GObject ImSaveGroupChatAppraiseRequest request);
}
