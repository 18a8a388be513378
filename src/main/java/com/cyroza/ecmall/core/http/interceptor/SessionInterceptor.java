package com.cyroza.ecmall.core.http.interceptor;

import com.cyroza.ecmall.frame.http.core.IHeaderInfo;

/** Sends the session cookies as CookieInterceptor does. */
public class SessionInterceptor extends CookieInterceptor {
    public SessionInterceptor(IHeaderInfo headerInfo) {
        super(headerInfo);
    }
}
