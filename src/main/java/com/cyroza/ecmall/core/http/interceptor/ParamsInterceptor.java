/*
 * Adds the gparams header to each OkHttp request unless the request already sets one.
 * CommonInterceptor and CommonHeaderInterceptor behave the same way by extending this class.
 */
package com.cyroza.ecmall.core.http.interceptor;

import android.text.TextUtils;

import com.cyroza.ecmall.frame.http.core.IHeaderInfo;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Sends the common parameters (the header info's gParams JSON) in the "gparams" header. */
public class ParamsInterceptor implements Interceptor {
    protected final IHeaderInfo headerInfo;

    public ParamsInterceptor(IHeaderInfo headerInfo) {
        this.headerInfo = headerInfo;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String gParams = headerInfo.getGParams();
        // A request that already carries gparams, or a header info with an empty value, goes on as
        // it is and is not rebuilt.
        if (!TextUtils.isEmpty(request.header("gparams")) || TextUtils.isEmpty(gParams)) {
            return chain.proceed(request);
        }
        return chain.proceed(request.newBuilder().header("gparams", gParams).build());
    }
}
