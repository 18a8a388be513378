/*
 * Hands out one shared XExecutor, built lazily under a class lock on a volatile field; the size -1
 * selects an unbounded cached pool.
 */
package com.cyroza.im.thread;

public class CacheExecutors {
    private static volatile XExecutor instance;
    public static XExecutor getInstance() {
        if (null == instance || instance.isShutdown()) {
            synchronized (CacheExecutors.class) {
                if (null == instance || instance.isTerminated()) {
                    instance = new XExecutor("CacheExecutor", -1);
                }
            }
        }
        return instance;
    }
}
