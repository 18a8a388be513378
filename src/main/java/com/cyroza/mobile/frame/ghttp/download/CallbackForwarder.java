/*
 * Adapts a ProgressListener2 to OkHttp's Callback by passing the failure or response of a call
 * unchanged to the listener, which is the same type that receives progress updates, so one object
 * can see both the outcome and the byte counts.
 */
package com.cyroza.mobile.frame.ghttp.download;

import com.cyroza.mobile.frame.ghttp.download.listener.ProgressListener2;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

final class CallbackForwarder implements Callback {
    final ProgressListener2 progressListener;

    CallbackForwarder(ProgressListener2 progressListener) {
        this.progressListener = progressListener;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        progressListener.onFailure(call, e);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        progressListener.onResponse(call, response);
    }
}
