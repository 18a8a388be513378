/*
 * Collects cache settings through chained setters, each returning the builder, then builds either
 * a SharedPreferences-backed cache or a file-backed cache. Both build methods first require a
 * version of at least 1 and a non-empty name, so version and fileName must be called before
 * building.
 */
package com.cyroza.mcp.cache.text;

import android.content.Context;

import com.cyroza.mcp.cache.text.file.FileTextCache;
import com.cyroza.mcp.cache.text.file.FileTextDelegateImpl;
import com.cyroza.mcp.cache.text.sp.SpTextCache;
import com.cyroza.mcp.cache.text.sp.SystemSpDelegateImpl;

public class TextCacheBuilder {

    private Context mContext;
    private String mName;
    private int mVersion;
    /**
     * Stays null unless spCacheStringInterceptor is called, and is passed as is to the
     * SharedPreferences cache.
     */
    private SpTextCache.StringInterceptor mInterceptor;
    /**
     * These limits go only to the file cache; unless overridden the size bound is 50,000,000 and
     * the count bound is Integer.MAX_VALUE.
     */
    private long mMaxSize = 50_000_000;
    private int mMaxCount = Integer.MAX_VALUE;

    public TextCacheBuilder(Context context) {
        this.mContext = context;
    }

    public TextCacheBuilder version(int version) {
        this.mVersion = version;
        return this;
    }

    public TextCacheBuilder fileName(String name) {
        this.mName = name;
        return this;
    }

    public TextCacheBuilder spCacheStringInterceptor(SpTextCache.StringInterceptor interceptor) {
        this.mInterceptor = interceptor;
        return this;
    }

    public TextCacheBuilder fileCacheMaxSize(long size) {
        if (size <= 0) throw new IllegalArgumentException("size must more than 0");
        this.mMaxSize = size;
        return this;
    }

    public TextCacheBuilder fileCacheMaxCount(int size) {
        if (size <= 0) throw new IllegalArgumentException("size must more than 0");
        this.mMaxCount = size;
        return this;
    }

    /**
     * Version 0, the int default, fails here, so building without calling version throws.
     */
    private void checkVersionAndName() {
        if (mVersion < 1) throw new IllegalArgumentException("version must more than 0");
        if (mName == null || mName.length() < 1) throw new IllegalArgumentException("name is null");
    }

    /**
     * 构建基于SharedPreferences的Cache
     */
    public SpTextCache buildSp() {
        checkVersionAndName();
        return new SystemSpDelegateImpl(mContext, mName, mVersion, mInterceptor);
    }

    public FileTextCache buildFile() {
        checkVersionAndName();
        return new FileTextDelegateImpl(mContext, mName, mVersion, mMaxSize, mMaxCount);
    }

}
