/*
 * Singleton that holds the base URL and OkHttpClient used to build Retrofit services. Both must be
 * set through initBaseUrl and initOkHttpClient before getServiceV2, which builds a fresh Retrofit
 * with a Gson converter on every call and returns a proxy for the given interface.
 */
package com.cyroza.abtestlib.http;

import com.cyroza.mobile.frame.ghttp.json.GsonFactory;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit ServiceManager
 */
public class ABTestApi {

    private String base_url;
    private OkHttpClient okHttpClient;

    private static ABTestApi sInstance;

    public static ABTestApi instance() {
        if (sInstance != null)
            return sInstance;

        synchronized (ABTestApi.class) {
            if (sInstance == null) {
                sInstance = new ABTestApi();
            }
        }
        return sInstance;
    }

    public void initBaseUrl(String baseUrl) {
        base_url = baseUrl;
    }

    public void initOkHttpClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }

    /**
     * Throws NullPointerException if the URL is null or empty or no client is set; for example,
     * initBaseUrl("") followed by this call fails. The Retrofit instance is not cached, so every
     * call builds a new one.
     */
    public <T> T getServiceV2(Class<T> clazz) {
        if (base_url == null || base_url.length() == 0
                || okHttpClient == null)
            throw new NullPointerException();
        Retrofit.Builder builder = getRetrofitBuilder();
        builder.baseUrl(base_url);
        builder.client(okHttpClient);
        return builder.build().create(clazz);
    }


    private Retrofit.Builder getRetrofitBuilder() {
        // Uses the Gson from GsonFactory.createGson, so parsing follows that Gson's settings.
        return new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(GsonFactory.createGson()))// Gson 解析
                ;
    }

}
