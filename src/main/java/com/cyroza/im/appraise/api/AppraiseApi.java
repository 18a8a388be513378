/*
 * Retrofit service for the appraisal tags. The tag list comes from getAppraiseTag.jsp, either as a
 * form POST built from GetAppraiseRequest or as a bare GET. The chosen tags are form-posted to
 * commitAppraiseTag.jsp, which answers with AppraiseDatainfoBase.
 */
package com.cyroza.im.appraise.api;

import com.cyroza.im.appraise.bean.VguAppraiseBase;
import com.cyroza.im.appraise.bean.request.AppraiseDatainfoBase;
import com.cyroza.im.appraise.bean.request.CommitAppraiseRequest;
import com.cyroza.im.appraise.bean.request.GetAppraiseRequest;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.GObject;
import retrofit2.http.POST;

public interface AppraiseApi {

    @FormUrlEncoded
    @POST("product/guide/getAppraiseTag.jsp")
    Call<VguAppraiseBase> getAppraise(@GObject GetAppraiseRequest requst);

    @GET("product/guide/getAppraiseTag.jsp")
    Call<VguAppraiseBase> getAppraiseTags();

    @FormUrlEncoded
    @POST("product/guide/commitAppraiseTag.jsp")
    Call<AppraiseDatainfoBase> commitAppraise(@GObject CommitAppraiseRequest requst);

}
