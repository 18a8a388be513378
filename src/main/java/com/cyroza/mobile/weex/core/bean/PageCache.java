/*
 * Mutable holder for one cached page: its raw bytes, ETag, last-modified time, the cache file,
 * directory and path, and the host it came from. Each field has a plain getter and setter with no
 * checks, so null values pass straight through, and only setLastModify does anything besides store
 * the value.
 */
package com.cyroza.mobile.weex.core.bean;

import android.util.Log;

import java.io.File;
import java.util.Arrays;

public class PageCache {
    private byte[] mContent;
    private String mETag;
    private long mLastModify;
    private File mCacheFile;
    private File mCacheDir;
    private String mHost;
    private String mCacheFilePath;

    public byte[] getContent() {
        return mContent;
    }

    public void setContent(byte[] content) {
        mContent = content;
    }

    public String getETag() {
        return mETag;
    }

    public void setETag(String ETag) {
        mETag = ETag;
    }

    public long getLastModify() {
        return mLastModify;
    }

    public void setLastModify(long lastModify) {
        // The value is logged at debug level under the tag CacheHandler before it is stored.
        Log.d("CacheHandler", "lastModify = " + lastModify);
        mLastModify = lastModify;
    }

    public File getCacheFile() {
        return mCacheFile;
    }

    public void setCacheFile(File cacheFile) {
        mCacheFile = cacheFile;
    }

    public File getCacheDir() {
        return mCacheDir;
    }

    public void setCacheDir(File cacheDir) {
        mCacheDir = cacheDir;
    }

    public String getHost() {
        return mHost;
    }

    public void setHost(String host) {
        mHost = host;
    }

    public String getCacheFilePath() {
        return mCacheFilePath;
    }

    public void setCacheFilePath(String cacheFilePath) {
        mCacheFilePath = cacheFilePath;
    }

    @Override
    public String toString() {
        // Arrays.toString prints every byte of mContent as a decimal number, so a large page gives
        // a very long string, and a null array prints as null.
        return "PageCache{" +
                "mContent=" + Arrays.toString(mContent) +
                ", mETag='" + mETag + '\'' +
                ", mLastModify=" + mLastModify +
                ", mCacheFile=" + mCacheFile +
                ", mCacheDir=" + mCacheDir +
                ", mHost='" + mHost + '\'' +
                ", mCacheFilePath='" + mCacheFilePath + '\'' +
                '}';
    }
}
