/*
 * Adds the header info's User-Agent and extra headers to each outgoing OkHttp request. It works on
 * a copied builder, so the original request object stays unchanged.
 */
package com.cyroza.ecmall.core.http.interceptor;

import android.text.TextUtils;

import com.cyroza.ecmall.frame.http.core.IHeaderInfo;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Puts the header info's User-Agent (unless the request has one) and its extra headers (gHeader)
 * on each request.
 */
public class HeaderInterceptor implements Interceptor {
    protected final IHeaderInfo headerInfo;

    public HeaderInterceptor(IHeaderInfo headerInfo) {
        this.headerInfo = headerInfo;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        String userAgent = headerInfo.getUserAgent();
        // A User-Agent the request already has takes precedence. An empty value from the header
        // info adds nothing.
        if (TextUtils.isEmpty(request.header("User-Agent")) && !TextUtils.isEmpty(userAgent)) {
            builder.header("User-Agent", userAgent);
        }
        Map<String, String> headers = headerInfo.getGHeader();
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // Builder.header rejects null names and values, so such entries are skipped. It
                // also replaces any header of the same name, so gHeader entries override the
                // request's own headers, User-Agent included.
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.header(entry.getKey(), entry.getValue());
                }
            }
        }
        return chain.proceed(builder.build());
    }
}
