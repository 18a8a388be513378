/*
 * Retrofit interface for one form-encoded POST to abtest/getShuntData, parsed into ABCaseResponse;
 * one overload takes an ABCaseRequest object, the other a single string named value.
 */
package com.cyroza.abtestlib.http;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GField;
import retrofit2.http.GObject;
import retrofit2.http.POST;

public interface ABConfigService {
    @FormUrlEncoded
    @POST("abtest/getShuntData")
    Call<ABCaseResponse> requestABCaseList(@GObject ABCaseRequest request);

    @FormUrlEncoded
    @POST("abtest/getShuntData")
    Call<ABCaseResponse> requestABCaseList(@GField("value") String value);
}
