/*
 * Connects CookieOperations to the platform WebView CookieManager, using CookieSyncManager for
 * syncing.
 */
package com.cyroza.ecmall.core.hybrid;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

public class WebCookieManager implements CookieOperations {

    /**
     * Stays null until initialize runs, so every other method must be called after it.
     */
    CookieManager cookieManager;

    public WebCookieManager() {
    }

    @Override
    public void initialize(Context context) {
        // The sync manager has to be created before syncCookies calls
        // CookieSyncManager.getInstance(), which otherwise throws IllegalStateException.
        CookieSyncManager.createInstance(context);
        cookieManager = CookieManager.getInstance();
    }

    @Override
    public void setAcceptCookie(boolean accept) {
        cookieManager.setAcceptCookie(accept);
    }

    @Override
    public void setCookie(String url, String cookie) {
        cookieManager.setCookie(url, cookie);
    }

    @Override
    public void removeAllCookies() {
        cookieManager.removeAllCookie();
    }

    @Override
    public void syncCookies() {
        CookieSyncManager.getInstance().sync();
    }

}
