package com.cyroza.mobile.frame.ghttp.callback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A Retrofit callback that hands a successful HTTP response (2xx) to onResult and any other
 * status to onError with its code and message; failures without a response go to onFailure.
 */
public abstract class BaseCallBack<T> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            onResult(response, call);
        } else {
            onError(response.code(), response.message(), call);
        }
    }

    protected abstract void onResult(Response<T> response, Call<T> originCall);

    protected abstract void onError(int errorCode, String errorMsg, Call<T> originCall);
}
