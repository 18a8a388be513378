package com.cyroza.ecmall.core.http.interceptor;

import com.cyroza.ecmall.frame.http.core.IHeaderInfo;

/** Sends the crash-log client's common parameters as ParamsInterceptor does. */
public class CommonHeaderInterceptor extends ParamsInterceptor {
    public CommonHeaderInterceptor(IHeaderInfo headerInfo) {
        super(headerInfo);
    }
}
