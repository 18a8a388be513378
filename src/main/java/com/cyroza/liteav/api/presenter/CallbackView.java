/*
 * Forwards network outcomes to a GetMediaDataCallback. A presenter calls onResult or onError, and
 * each call is passed on only while a callback was supplied and release has not yet cleared it.
 */
package com.cyroza.liteav.api.presenter;

import android.text.TextUtils;

import java.io.InputStream;

public class CallbackView implements NetworkContract.View {

    private NetworkContract.Presenter presenter;
    private PlayerCallback.GetMediaDataCallback callback;

    public CallbackView(PlayerCallback.GetMediaDataCallback callback) {
        this.callback = callback;
    }

    public CallbackView() {
    }

    @Override
    public void attachPresenter(NetworkContract.Presenter presenter) {
        if (presenter == null) {
            throw new NullPointerException("presenter cannot be null");
        }
        this.presenter = presenter;

    }


    @Override
    public void onResult(InputStream resultStr) {
        if (resultStr != null && callback != null) {
            callback.onResponse(resultStr);
        }
    }

    @Override
    public void onError(String msg) {
        // Empty and non-empty messages both reach onNetError, including null, so the callback must
        // accept an empty or null msg.
        if (!TextUtils.isEmpty(msg) && callback != null) {
            callback.onNetError(msg);
        } else if (TextUtils.isEmpty(msg) && callback != null) {
            callback.onNetError(msg);
        }
    }

    @Override
    public void release() {
        // After this, onResult and onError do nothing, because the callback is null.
        this.callback = null;
        this.presenter = null;

    }


}
