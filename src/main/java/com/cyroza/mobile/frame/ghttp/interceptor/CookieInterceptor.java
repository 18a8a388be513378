/*
 * Keeps cookies across requests through the shared HttpConfig: before a request goes out, the
 * stored cookie header is handed to the request builder, and after the response arrives every
 * Set-Cookie value is passed back to the store.
 */
package com.cyroza.mobile.frame.ghttp.interceptor;

import android.text.TextUtils;

import com.cyroza.mobile.frame.ghttp.HttpConfig;

import java.io.IOException;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * cookie拦截器类
 * 将响应返回的cookie解析存入配置类
 * 构建新的请求返回
 */
public class CookieInterceptor implements Interceptor {

    private HttpConfig cookieStore;

    public CookieInterceptor(HttpConfig cookieStore) {
        this.cookieStore = cookieStore;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder requestBuilder = request.newBuilder();
        String cookie = request.header("Cookie");
        String cookieHeader = cookieStore.getCookieHeader();
        // A Cookie header already on the request is left alone; the stored value is used only when
        // the request has none and the store's value is non-empty.
        if (TextUtils.isEmpty(cookie)) {
            if (!TextUtils.isEmpty(cookieHeader)) {
                requestBuilder.b("Cookie", cookieHeader);
            }
        }

        Response response = chain.proceed(requestBuilder.build());
        List<String> list = response.headers("Set-Cookie");
        if (list != null && !list.isEmpty()) {
            cookieStore.addCookies(list);
        }

        return response;


    }
}
