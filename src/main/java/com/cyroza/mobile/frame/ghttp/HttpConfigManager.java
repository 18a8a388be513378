package com.cyroza.mobile.frame.ghttp;

import com.cyroza.ecmall.frame.http.core.IHeaderInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The common parameters that every later request carries (in the header info's gParams).
 */
public class HttpConfigManager {
    private static final HttpConfigManager INSTANCE = new HttpConfigManager();

    public static HttpConfigManager getInstance() {
        return INSTANCE;
    }

    /** Adds or replaces the parameters; does nothing before OkHttpClientFactory.init. */
    public void addParams(Map<String, String> params) {
        IHeaderInfo headerInfo = HeaderInfoHolder2.getInstance().getHeaderInfo();
        if (headerInfo != null && params != null) {
            headerInfo.setGParams(new HashMap<>(params));
        }
    }
}
