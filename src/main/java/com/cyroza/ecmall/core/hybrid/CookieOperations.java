/*
 * Defines the cookie actions the hybrid layer needs, so a WebView cookie store such as
 * WebCookieManager can be swapped behind one type.
 */
package com.cyroza.ecmall.core.hybrid;

import android.content.Context;

public interface CookieOperations {

    public void initialize(Context context);

    public void setAcceptCookie(boolean accept);

    public void setCookie(String url, String cookie);

    public void removeAllCookies();

    public void syncCookies();
}
