/*
 * Base for API holders that create Retrofit service implementations through GRetrofit.create,
 * using the clients and call adapter held by OkHttpClientFactory. setBaseUrl sets the base URL
 * once, and the one-argument create methods use it; the two-argument methods take a URL on each
 * call. Secure methods use the HTTPS client and plain methods the HTTP client. Each call builds a
 * new Retrofit around the shared client.
 */
package com.cyroza.mobile.frame.ghttp;

import android.text.TextUtils;

import com.cyroza.mobile.frame.ghttp.converter.ResponseConverterFactory;
import com.cyroza.mobile.frame.ghttp.serializer.SerializerProvider;

import retrofit2.CallAdapter;
import retrofit2.GRetrofit;
import retrofit2.Retrofit;

abstract public class RetrofitServiceBase {
    protected String baseUrl;

    public void setBaseUrl(String url) {
        // Accepts a URL only while none is stored, so a second call after a URL is set throws.
        if (!TextUtils.isEmpty(baseUrl)) {
            throw new IllegalStateException("base_url not init");
        }
        this.baseUrl = url;
    }

    /**
     * 子类可以extends来订制自己的 {@link Retrofit.Builder}
     */
    Retrofit.Builder newRetrofitBuilder() {
        // The call adapter comes from OkHttpClientFactory.init. Without one, only Retrofit's
        // built-in adapters apply. The response converter is always installed. Callbacks are
        // delivered on the main thread, as Retrofit does by itself on a device.
        CallAdapter.Factory factory = OkHttpClientFactory.getInstance().getCallAdapterFactory();
        if (factory == null) {
            return new Retrofit.Builder().callbackExecutor(command -> new android.os.Handler(android.os.Looper.getMainLooper()).post(command))
                    .addConverterFactory(ResponseConverterFactory.create(SerializerProvider.get()));
        }
        return new Retrofit.Builder().callbackExecutor(command -> new android.os.Handler(android.os.Looper.getMainLooper()).post(command))
                .addCallAdapterFactory(factory)
                .addConverterFactory(ResponseConverterFactory.create(SerializerProvider.get()));
    }

    /**
     * gome api，使用 https client
     */
    public <T> T createSecureService(Class<T> service) {
        // The one-argument create methods need setBaseUrl to have run first.
        if (TextUtils.isEmpty(baseUrl)) {
            throw new IllegalStateException("base_url has bean inited");
        }
        return createSecureService(service, baseUrl);
    }

    /**
     * gome api，使用 http client
     */
    public <T> T createPlainService(Class<T> service) {
        if (TextUtils.isEmpty(baseUrl)) {
            throw new IllegalStateException("base_url has bean inited");
        }
        return createPlainService(service, baseUrl);
    }

    /**
     * 外部自定义 api https
     */
    public <T> T createSecureService(Class<T> service, String baseUrl) {
        if (TextUtils.isEmpty(baseUrl)) {
            throw new IllegalStateException("base_url has bean inited");
        }
        // A fresh builder on each call, so every service gets its own Retrofit but shares the
        // cached HTTPS client.
        Retrofit.Builder builder = newRetrofitBuilder();
        builder.baseUrl(baseUrl);
        builder.client(OkHttpClientFactory.getInstance().getHttpsClient());
        Retrofit retrofit = builder.build();
        return GRetrofit.create(retrofit, service);
    }

    /**
     * 外部自定义 api http
     */
    public <T> T createPlainService(Class<T> service, String baseUrl) {
        // Same steps as the secure variant, but on the cached HTTP client.
        Retrofit.Builder builder = newRetrofitBuilder();
        builder.baseUrl(baseUrl);
        builder.client(OkHttpClientFactory.getInstance().getHttpClient());
        Retrofit retrofit = builder.build();
        return GRetrofit.create(retrofit, service);
    }
}
