/*
 * Hands out one shared instance through getInstance and creates caches that all use the same name,
 * with a fixed version for each kind. The file cache is capped at 1000 entries and 20,971,520
 * bytes.
 */
package com.cyroza.mcp.cache.text;

import android.content.Context;

import com.cyroza.mcp.cache.text.file.FileTextCache;
import com.cyroza.mcp.cache.text.sp.SpTextCache;

public class TextCacheManagerDemo {

    private static final int VERSION_SP = 1;
    private static final String CHACHE_NAME = "moduleName";
    private static final int VERSION_FILE = 1;

    // 这里加了 volatile 和 double lock 是为了防止重排序，
    // instance = new TextCacheManagerDemo(); 先分配空间，然后初始化对象，最后给实例对象指定对应内存
    // java编译器有可能将最后两步重排序
    private static volatile TextCacheManagerDemo instance;
    /**
     * The first null check skips locking once the instance exists; the second, inside the lock,
     * stops two threads that both saw null from each creating one.
     */
    public static TextCacheManagerDemo getInstance() {
        if (instance == null) {
            synchronized (TextCacheManagerDemo.class) {
                if (instance == null) {
                    instance = new TextCacheManagerDemo();
                }
            }
        }
        return instance;
    }

    private TextCacheManagerDemo() {}

    /**
     * Each call builds a new cache object rather than reusing an earlier one.
     */
    public SpTextCache newSpTextCache(Context context) {
        return new TextCacheBuilder(context)
                .fileName(CHACHE_NAME)
                .version(VERSION_SP)
                .buildSp();
    }

    public FileTextCache newFileTextCache(Context context) {
        return new TextCacheBuilder(context)
                .fileName(CHACHE_NAME)
                .version(VERSION_FILE)
                .fileCacheMaxCount(1000)
                .fileCacheMaxSize(20 * 1024 * 1024) // 20M
                .buildFile();
    }

}
