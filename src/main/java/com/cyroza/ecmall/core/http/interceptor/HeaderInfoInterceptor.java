package com.cyroza.ecmall.core.http.interceptor;

import com.cyroza.ecmall.frame.http.core.IHeaderInfo;

/** Sends the crash-log client's cookies as CookieInterceptor does. */
public class HeaderInfoInterceptor extends CookieInterceptor {
    public HeaderInfoInterceptor(IHeaderInfo headerInfo) {
        super(headerInfo);
    }
}
