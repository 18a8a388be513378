/*
 * Builds a Retrofit from the builder and base URL supplied by HttpApi.instance(). Debug builds get
 * the plain client from OkHttpClientFactory, and all other builds get its HTTPS client.
 */
package com.cyroza.mobile.frame.ghttp;

import android.util.Log;

import cn.cyroza.staff.buss.base.util.EnvironmentConfig;

import retrofit2.Retrofit;

public class HttpApiProxy {

    public static Retrofit createRetrofit() {
        Log.d("HttpApiProxy", "HttpApi.instance().base_url = " + HttpApi.instance().baseUrl);
        return HttpApi.instance().newRetrofitBuilder()
                .baseUrl(HttpApi.instance().baseUrl)
                .client(EnvironmentConfig.isDebugBuild() ? OkHttpClientFactory.getInstance().getHttpClient() : OkHttpClientFactory.getInstance().getHttpsClient())
                .build();
    }
}
