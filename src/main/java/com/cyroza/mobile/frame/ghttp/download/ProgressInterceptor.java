/*
 * Passes the request down the OkHttp chain and returns a copy of the response whose body is
 * wrapped in ProgressResponseBody; status and headers are kept, and the listener hears about
 * progress only as the body is read.
 */
package com.cyroza.mobile.frame.ghttp.download;

import com.cyroza.mobile.frame.ghttp.download.listener.ProgressListener2;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

final class ProgressInterceptor implements Interceptor {
    final ProgressListener2 progressListener;

    ProgressInterceptor(ProgressListener2 progressListener) {
        this.progressListener = progressListener;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Response originalResponse = chain.proceed(chain.request());
        return originalResponse.newBuilder()
                .body(new ProgressResponseBody(originalResponse.body(), progressListener))
                .build();
    }
}
