package com.cyroza.ecmall.core.http;

import android.content.Context;

import com.cyroza.mobile.frame.ghttp.PriroRaHeaderInfo;

/** The header info of the app's own HTTP clients; callers override getUserAgent. */
public class HttpHeaderProvider extends PriroRaHeaderInfo {
    public HttpHeaderProvider(Context context) {
        super(context, null, null);
    }
}
