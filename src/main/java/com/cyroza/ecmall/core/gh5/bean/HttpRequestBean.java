package com.cyroza.ecmall.core.gh5.bean;

/**
 * One HTTP request that a page hands to the Network plugin (its JSON, read by fastjson): the
 * address, the method (GET, POST, PUT, DELETE), its parameters as JSON text (the query of a GET,
 * else the body), the intcmp tag, whether a loading dialog shows and whether the body goes as JSON.
 */
public class HttpRequestBean {
    public String url;
    public String method;
    public String param;
    public String intcmp;
    public boolean needLoading;
    public boolean postBody;

    public boolean isNeedLoading() {
        return needLoading;
    }

    public boolean isPostBody() {
        return postBody;
    }
}
