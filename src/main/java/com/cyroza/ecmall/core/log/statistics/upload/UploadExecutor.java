/*
 * Wraps a lazily built ThreadPoolExecutor that runs upload tasks, and recreates it if it has been
 * shut down or terminated. Tasks wait in an unbounded LinkedBlockingDeque, so the pool never grows
 * past its core size. The discard policy therefore applies only to tasks submitted while the pool
 * is shutting down.
 */
package com.cyroza.ecmall.core.log.statistics.upload;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池管理类
 */
public class UploadExecutor {

    ThreadPoolExecutor executor;
    private int corePoolSize;
    private int maxPoolSize;

    public UploadExecutor(int coreSize, int maxSize) {
        this.corePoolSize = coreSize;
        this.maxPoolSize = maxSize;
    }

    private void ensureExecutor() {
        // Checked twice, the second time under the class lock, so concurrent callers create a
        // single pool.
        if (executor == null || executor.isShutdown() || executor.isTerminated()) {
            synchronized (UploadExecutor.class) {
                if (executor == null || executor.isShutdown() || executor.isTerminated()) {
                    TimeUnit unit = TimeUnit.MILLISECONDS;
                    BlockingQueue<Runnable> blockingQueue = new LinkedBlockingDeque<>();
                    ThreadFactory threadFactory = Executors.defaultThreadFactory();
                    RejectedExecutionHandler handler = new ThreadPoolExecutor.DiscardPolicy();
                    // The keep-alive of 3000 ms applies only to threads above the core size.
                    executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, 3*1000, unit, blockingQueue, threadFactory, handler);
                }
            }
        }
    }

    public void execute(Runnable runnable) {
        ensureExecutor();
        executor.execute(runnable);
    }
}
