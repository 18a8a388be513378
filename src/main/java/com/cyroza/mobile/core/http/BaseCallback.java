package com.cyroza.mobile.core.http;

import cn.com.cyroza.dalmevan.api.response.MResponse;

import com.mx.ixtero.MCallback;
import com.mx.obverel.json.GsonFactory;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A Retrofit callback: a 2xx response goes to onSuccess; a 4xx (the callers read 403, 404, 410 there,
 * as CallbackV2 hands them) to onResponseWithCode400 with the error body's text (by default onError);
 * any other status to onError with its code and message.
 * Failures without a response go to onFailure. The class given to the constructor is the body's
 * type.
 */
public abstract class BaseCallback<T> implements Callback<T> {
    protected final Class<T> clazz;

    public BaseCallback() {
        this(null);
    }

    public BaseCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            onSuccess(response, call);
        } else if (response.code() >= 400 && response.code() < 500) {
            String errorMsg = response.message();
            try {
                if (response.errorBody() != null) {
                    errorMsg = response.errorBody().string();
                }
            } catch (IOException e) {
                // the status message stands in for an unreadable body
            }
            // a JSON error body is read as CallbackV2 reads it: its message is the text, and it is the body, of the given class
            if (errorMsg.startsWith("{")) {
                MResponse error = GsonFactory.newGson().fromJson(errorMsg, MResponse.class);
                if (clazz != null) {
                    response = MCallback.newInstance(Response.class, response.raw(), GsonFactory.newGson().fromJson(errorMsg, clazz), null);
                }
                errorMsg = error.getMessage() == null ? errorMsg : error.getMessage();
            }
            onResponseWithCode400(response, errorMsg, call);
        } else {
            onError(response.code(), response.message(), call);
        }
    }

    protected abstract void onSuccess(Response<T> response, Call<T> call);

    protected abstract void onError(int code, String message, Call<T> call);

    protected void onResponseWithCode400(Response<T> response, String errorMsg, Call<T> call) {
        onError(response.code(), errorMsg, call);
    }
}
