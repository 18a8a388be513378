/*
 * Builds Retrofit service proxies via GRetrofit.create, each from a newly built Retrofit with
 * main-thread callbacks, an RxJava call adapter and a Gson converter. initBaseUrl and
 * initOkHttpClient set shared state before any getter runs. An injected client replaces the
 * OkHttpClientFactory clients in every getter, and the stored base URL serves every getter except
 * getService.
 */
package com.mx.ixtero.base;

import com.mx.obverel.json.GsonFactory;
import com.mx.obverel.net.converter.GsonConverterFactory;
import com.mx.ixtero.OkHttpClientFactory;

import okhttp3.OkHttpClient;

import retrofit2.GRetrofit;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

class GAPIService
{
    /**
     * Must be set through initBaseUrl before the default-URL getters run; Retrofit's baseUrl, and
     * the replace call, throw on null.
     */
    private String base_url;
    /**
     * Optional; when null, each getter asks OkHttpClientFactory for the client variant it names.
     */
    private OkHttpClient client;

    public void initBaseUrl(String base_url)
    {
        this.base_url = base_url;
    }

    public void initOkHttpClient(OkHttpClient client)
    {
        this.client = client;
    }

    /**
     * A Handler is made for each command, but it is bound to the main Looper, not to the caller's
     * thread.
     */
    private static final java.util.concurrent.Executor MAIN =
            command -> new android.os.Handler(android.os.Looper.getMainLooper()).post(command);

    private Retrofit.Builder getRetrofitBuilder()
    {
        // callbacks on the main thread, as Retrofit gives them on Android
        Retrofit.Builder builder =  new Retrofit.Builder().callbackExecutor(MAIN)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(GsonFactory.newGson()));
        return builder;
    }

    /**
     * Falls back to the factory's newHttpsV2 client when no client was injected.
     */
    public <T> T getServiceV2(Class<T> cls)
    {
        Retrofit.Builder builder = getRetrofitBuilder();
        builder.baseUrl(base_url);
        if(this.client != null)
            builder.client(this.client);
        else
            builder.client(OkHttpClientFactory.getInstance().newHttpsV2());
        Retrofit retrofit = builder.build();
        return GRetrofit.create(retrofit, cls);
    }

    /**
     * Identical to getServiceV2 except for the newHttps fallback client.
     */
    public <T> T getServiceV1(Class<T> cls)
    {
        Retrofit.Builder builder = getRetrofitBuilder();
        builder.baseUrl(base_url);
        if (this.client != null)
            builder.client(this.client);
        else
            builder.client(OkHttpClientFactory.getInstance().newHttps());
        Retrofit retrofit = builder.build();
        return GRetrofit.create(retrofit, cls);
    }

    public <T> T getServiceV2Replace(Class<T> cls)
    {
        Retrofit.Builder builder = getRetrofitBuilder();
        builder.baseUrl(base_url.replace("/api/", "/v3/"));
        if(this.client != null)
            builder.client(this.client);
        else
            builder.client(OkHttpClientFactory.getInstance().newHttpsV2());
        Retrofit retrofit = builder.build();
        return GRetrofit.create(retrofit, cls);
    }

    /**
     * isSSl only matters when no client was injected, choosing newHttpsV2 over newHttpV2; the url
     * parameter shadows the stored base URL.
     */
    private Retrofit getRetrofit(String base_url, boolean isSSl)
    {
        if(this.client != null)
            return new Retrofit.Builder().callbackExecutor(MAIN)
                    .baseUrl(base_url)
                    .client(this.client)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(GsonFactory.newGson()))
                    .build();
        else
            return new Retrofit.Builder().callbackExecutor(MAIN)
                    .baseUrl(base_url)
                    .client(isSSl ? OkHttpClientFactory.getInstance().newHttpsV2()
                            : OkHttpClientFactory.getInstance().newHttpV2())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(GsonFactory.newGson()))
                    .build();
    }

    /**
     * Passes true, so the fallback client is newHttpsV2.
     */
    public <T> T getService(Class<T> cls, String url)
    {
        return GRetrofit.create(getRetrofit(url, true), cls);
    }

}
