/*
 * Holds what every share carries: a title, a body text, a target url and a map of extras for
 * channels. Subclasses add their own image or thumb and call one of the two constructors;
 * afterwards only the target url can be changed one by one, and the extras only as a whole map.
 */
package com.cyroza.mcp.share.params;

import java.util.HashMap;
import java.util.Map;

/**
 * 分享内容的基类：标题、正文、目标链接，以及渠道需要的额外信息
 */
public abstract class BaseShareParam {

    protected String title;
    protected String content;
    protected String targetUrl;
    /**
     * Never null: it starts empty and setExtraMap turns null into an empty map.
     */
    private Map<String, Object> extraMap = new HashMap<>();

    public BaseShareParam(String title, String content) {
        // The target url starts null.
        this(title, content, null);
    }

    public BaseShareParam(String title, String content, String targetUrl) {
        this.title = title;
        this.content = content;
        this.targetUrl = targetUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    /** Replaces the extras; a null map leaves none. */
    public void setExtraMap(Map<String, Object> extraMap) {
        this.extraMap = extraMap == null ? new HashMap<String, Object>() : extraMap;
    }

    /** @return null when the key is absent */
    public Object getExtra(String key) {
        // Returns the stored object as is; the caller casts it to the type it expects.
        return extraMap.get(key);
    }
}
