/*
 * Callback that reports whether a cookie update request succeeded.
 */
package com.cyroza.ecmall.core.util.location.util;

public interface CookieUpdateListener {
    void onCookieUpdate(boolean isSuccess);
}
