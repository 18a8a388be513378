/*
 * Adapts a CallbackV2 for ContentCollectBaseResponse to the model's ContentCollectionCallback. A
 * received reply goes through ContentCollectModel.handleResponse, and a server error passes its
 * code and message through. A transport failure reports code -1 with a fixed network-error message
 * after the base class has handled the throwable.
 */
package com.cyroza.im.business.collection.http;

import cn.com.cyroza.dalmevan.api.CallbackV2;

import com.cyroza.im.business.collection.http.bean.ContentCollectBaseResponse;

import retrofit2.Response;
import retrofit2.Retrofit;

final class ContentCollectBaseCallback extends CallbackV2<ContentCollectBaseResponse> {
    final ContentCollectModel.ContentCollectionCallback callback;

    ContentCollectBaseCallback(ContentCollectModel.ContentCollectionCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onSuccess(Response<ContentCollectBaseResponse> response, Retrofit retrofit) {
        ContentCollectModel.handleResponse(response, callback);
    }

    @Override
    protected void onError(int code, String message, Retrofit retrofit) {
        callback.onError(code, message);
    }

    @Override
    public void onFailure(Throwable t) {
        super.onFailure(t);
        callback.onError(-1, "网络请求异常");
    }
}
