package com.cyroza.ecmall.frame.http.core;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the HTTP stack's interceptors put on each request: user agent, cookies, the common "gParams",
 * signing headers; and where they keep the cookies that responses set.
 */
public interface IHeaderInfo {
    String getUserAgent();

    String getCookieInfo();

    String getGParams();

    boolean isGomeSign();

    HashMap<String, String> getGHeader();

    void setGHeader(HashMap<String, String> gHeaderParams);

    void storeCookies(List<String> cookies);

    void setCookieMap(String cookies);

    void addCookieMap(Map<String, String> cookies);

    String getSCN();

    void setGParams(HashMap<String, String> gParamsMap);

    void removeCookie(String key);
}
