package com.cyroza.ecmall.core.http.interceptor;

import com.cyroza.ecmall.frame.http.core.IHeaderInfo;

/** Sends the common parameters as ParamsInterceptor does. */
public class CommonInterceptor extends ParamsInterceptor {
    public CommonInterceptor(IHeaderInfo headerInfo) {
        super(headerInfo);
    }
}
