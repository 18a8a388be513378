/*
 * Lazily creates one shared thread pool on first request and hands that same instance to every
 * later caller.
 */
package com.cyroza.mobile.weex.core.executor;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorHolder {
    private static ThreadPoolExecutor executor;

    public static ThreadPoolExecutor getExecutor() {
        if (executor == null) {
            synchronized (ExecutorHolder.class) {
                if (executor == null) {
                    // Three core threads, at most five, with idle threads kept for three seconds;
                    // the deque is unbounded and never fills, so tasks beyond three running ones
                    // wait in the queue.
                    executor = new ThreadPoolExecutor(3, 5, 3, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>());
                }
            }
        }
        return executor;
    }
}
