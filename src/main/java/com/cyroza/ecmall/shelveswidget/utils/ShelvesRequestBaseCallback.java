/*
 * Retrofit Callback for BaseResponse calls that keeps the ShelvesRequestBase it was created for in
 * owner. onResponse and onFailure have empty bodies, so neither outcome triggers any action.
 */
package com.cyroza.ecmall.shelveswidget.utils;

import com.cyroza.ecmall.core.task.response.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ShelvesRequestBaseCallback implements Callback<BaseResponse> {
    final ShelvesRequestBase owner;
    ShelvesRequestBaseCallback(ShelvesRequestBase owner) {
        this.owner = owner;
    }


    @Override
    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {

    }

    @Override
    public void onFailure(Call<BaseResponse> call, Throwable t) {

    }
}
