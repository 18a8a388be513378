package com.cyroza.ecmall.core.http.interceptor;

import android.text.TextUtils;

import com.cyroza.ecmall.frame.http.core.IHeaderInfo;

import java.io.IOException;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the cookies that the header info holds (unless the request has a Cookie header) and stores
 * the Set-Cookie values of each response back into it.
 */
public class CookieInterceptor implements Interceptor {
    protected final IHeaderInfo headerInfo;

    public CookieInterceptor(IHeaderInfo headerInfo) {
        this.headerInfo = headerInfo;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        String cookies = headerInfo.getCookieInfo();
        if (TextUtils.isEmpty(request.header("Cookie")) && !TextUtils.isEmpty(cookies)) {
            builder.header("Cookie", cookies);
        }
        Response response = chain.proceed(builder.build());
        List<String> setCookies = response.headers("Set-Cookie");
        if (!setCookies.isEmpty()) {
            headerInfo.storeCookies(setCookies);
        }
        return response;
    }
}
