/*
 * Hands out one shared cached thread pool, which starts threads as needed and reuses idle ones.
 */
package com.cyroza.mcp.share.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 分享模块的后台线程池
 */
public class GThreadPool {

    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public static ExecutorService getThreadPool() {
        return POOL;
    }
}
