/*
 * Keeps one shared IHeaderInfo so that code with no handle to the HTTP client factory can still
 * update cookies and common params. OkHttpClientFactory.init stores the header info here. The two
 * setters forward to it and throw NullPointerException if they are called before that.
 */
package com.cyroza.mobile.frame.ghttp;

import com.cyroza.ecmall.frame.http.core.IHeaderInfo;

import java.util.HashMap;

/**
 * @Title: 网络头信息
 */
public class HeaderInfoHolder2 {
    /**
     * volatile lets the double-checked locking in getInstance hand out a fully constructed object.
     */
    private static volatile HeaderInfoHolder2 instance;
    private IHeaderInfo headerInfo;

    private HeaderInfoHolder2(){}

    public static HeaderInfoHolder2 getInstance() {
        if (instance == null) {
            synchronized (HeaderInfoHolder2.class) {
                if (instance == null) {
                    instance = new HeaderInfoHolder2();
                }
            }
        }
        return instance;
    }

    public void setHeaderInfo(IHeaderInfo headerInfo) {
        this.headerInfo = headerInfo;
    }

    public IHeaderInfo getHeaderInfo() {
        return headerInfo;
    }

    public void setCookieMap(String cookiesAPIAgent) {
        headerInfo.setCookieMap(cookiesAPIAgent);
    }

    public void setGParams(HashMap<String, String> gParamsMap) {
        headerInfo.setGParams(gParamsMap);
    }
}
