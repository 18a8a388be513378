/*
 * Holds one shared thread pool for decode work: initExecutor builds a pool with a single thread
 * and an unbounded queue, so submitted tasks run one at a time in submission order. initExecutor
 * must run before execute, since execute uses the static executor field directly.
 */
package com.cyroza.mobile.frame.gscan.codec;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DecodeExecutor {

    static ExecutorService executor;

    public static void initExecutor() {
        ThreadFactory threadFactory = Executors.defaultThreadFactory();
        executor = new ThreadPoolExecutor(1, 1, 3, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(),
            threadFactory, new ThreadPoolExecutor.AbortPolicy());
    }

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
