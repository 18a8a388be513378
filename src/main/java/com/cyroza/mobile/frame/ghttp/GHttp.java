package com.cyroza.mobile.frame.ghttp;

/**
 * The app's Retrofit services under their other name (see HttpApi).
 */
public class GHttp {
    private static final GHttp INSTANCE = new GHttp();

    public static GHttp getInstance() {
        return INSTANCE;
    }

    public <T> T create(Class<T> service) {
        return HttpApi.getInstance().create(service);
    }
}
