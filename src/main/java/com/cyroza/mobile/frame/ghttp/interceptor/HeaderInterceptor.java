/*
 * Fills in headers from HttpConfig on every request: User-Agent and gparams come from the config
 * only when the request lacks them, and then every entry of the config's header map is passed to
 * the builder before the request proceeds.
 */
package com.cyroza.mobile.frame.ghttp.interceptor;

import android.text.TextUtils;

import com.cyroza.mobile.frame.ghttp.HttpConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求头拦截器
 * 加入一些必须存在的请求头
 */
public class HeaderInterceptor implements Interceptor {
    private HttpConfig headerConfig;

    public HeaderInterceptor(HttpConfig headerConfig) {
        this.headerConfig = headerConfig;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder next = request.newBuilder();
        addDefaultHeaders(next, request);
        if (headerConfig != null) {
            HashMap<String, String> list = headerConfig.getHeaders();
            // A null header map still sends the request on with the default headers from
            // addDefaultHeaders.
            if (list == null) {
                return chain.proceed(next.build());
            }
            Set<String> headers = list.keySet();
            for (String str : headers) {
                next.a(str, list.get(str));
            }
        }
        return chain.proceed(next.build());
    }

    /**
     * 添加服务所需的默认头信息
     *
     * @param builder 请求构建器
     * @param request     当前请求
     */
    public void addDefaultHeaders(Request.Builder builder, Request request) {
        // Headers already set by the caller win; only an empty or missing User-Agent or gparams is
        // filled from getUserAgent and getDeviceInfo.
        String userAgent = request.header("User-Agent");
        String gparams = request.header("gparams");
        if (TextUtils.isEmpty(userAgent)) {
            builder.b("User-Agent", headerConfig.getUserAgent());
        }

        if (TextUtils.isEmpty(gparams)) {
            builder.b("gparams", headerConfig.getDeviceInfo());
        }
    }
}
