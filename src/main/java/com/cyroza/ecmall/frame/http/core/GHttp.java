package com.cyroza.ecmall.frame.http.core;

import com.cyroza.mobile.frame.ghttp.HttpApi;

/**
 * The app-wide HTTP entry: the stack that the app's start hands in serves every request made here.
 */
public class GHttp {
    private static final GHttp INSTANCE = new GHttp();

    private volatile OkHttpStack stack;

    private GHttp() {
    }

    public static GHttp getInstance() {
        return INSTANCE;
    }

    public void initGHttp(OkHttpStack stack) {
        this.stack = stack;
    }

    /** An API service against the app's API server, as HttpApi makes them. */
    public <T> T create(Class<T> service) {
        return HttpApi.getInstance().create(service);
    }

    /** The stack handed in at start, or null before it. */
    public OkHttpStack getStack() {
        return stack;
    }
}
