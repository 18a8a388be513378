package com.cyroza.mcp.cache.text.file;

import com.cyroza.mcp.cache.text.TextCache;

/**
 * 基于文件的文本缓存，适合较大的文本
 */
public interface FileTextCache extends TextCache {

    /** 写入后超出数量或大小上限时，最早写入的条目先被删除 */
    void putString(String key, String value);
}
