/*
 * Adapts an HTTP callback for a customer-service status response onto the ResultSubscriber held in
 * val$result. Transport failures pass the Throwable to onFailure, successful responses pass the
 * body to onSuccess without a null check, and error responses pass the status code and message to
 * onError.
 */
package com.cyroza.ecmall.business.customerservice;

import com.cyroza.ecmall.business.customerservice.bean.response.CustomerServiceStatusResponse;
import com.cyroza.mobile.core.callback.ResultSubscriber;
import com.cyroza.mobile.core.http.HttpCallback;

import retrofit2.Call;
import retrofit2.Response;

final class CustomerServiceHelper$1 extends HttpCallback<CustomerServiceStatusResponse> {
    final /* synthetic */ ResultSubscriber val$result;

    CustomerServiceHelper$1(ResultSubscriber result) {
        this.val$result = result;
    }

    @Override
    public void onFailure(Call<CustomerServiceStatusResponse> call, Throwable throwable) {
        this.val$result.onFailure(throwable);
    }

    @Override
    protected void onSuccess(Response<CustomerServiceStatusResponse> response, Call<CustomerServiceStatusResponse> call) {
        this.val$result.onSuccess(response.body());
    }

    @Override
    protected void onError(int statusCode, String msg, Call<CustomerServiceStatusResponse> call) {
        this.val$result.onError(statusCode, msg);
    }
}
