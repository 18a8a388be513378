/*
 * Web cookie payload with receiver uids and a trace id.
 */
package com.cyroza.im.customerservice.chat.bean.extra;

import com.cyroza.ecmall.core.app.AppState;

import java.util.List;
import java.util.Map;

/**
 * WebCookie
 */
public class VirtualExtra {
    /**
     * Holds a reference to the AppState cache map at construction time, not a separate map.
     */
    public Map httpCookieDic = AppState.getInstance().cache;
    public List<String> receiveUids;
    public String traceId;
}
