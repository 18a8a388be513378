/*
 * Persists HTTP cookies for OkHttp by passing each cookie a response sets to a
 * PersistentCookieStore built from the Context, and by asking that store for the cookies of each
 * outgoing request URL.
 */
package com.cyroza.mobile.frame.ghttp.cookielocalmanager;

import android.content.Context;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * 类作用描述:实现cookiejar
 */
public class PersistentCookieJar implements CookieJar {

    private PersistentCookieStore cookieStore;

    public PersistentCookieJar(Context context) {
        cookieStore = new PersistentCookieStore(context);
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        // A null or empty list is ignored, and each cookie is added to the store on its own, keyed
        // by the response URL.
        if (cookies != null && cookies.size() > 0) {
            for (Cookie item : cookies) {
                cookieStore.add(url, item);
            }
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        return cookieStore.get(url);
    }

}
