package com.cyroza.ecmall.zhibo.qcloud.xiaozhibo;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * The live SDK's app id and licence, and the HTTP clients that the host hands to the live module.
 */
public class TCGlobalConfig {
    public static int SDKAPPID;
    public static String LICENCE_URL = "";
    public static String LICENCE_KEY = "";

    private static OkHttpClient okHttpClient;
    private static Retrofit retrofit;

    public static OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public static void setOkHttpClient(OkHttpClient client) {
        okHttpClient = client;
    }

    public static void setRetrfit(Retrofit retrfit) {
        retrofit = retrfit;
    }
}
