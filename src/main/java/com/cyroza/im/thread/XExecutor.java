/*
 * Wraps a JDK ExecutorService whose threads take a name prefix plus a running counter. A core size
 * of 1 or 2 gives a fixed pool; any other value, such as the -1 that CacheExecutors passes, gives
 * a cached pool that grows on demand. Tasks enter only through execute.
 */
package com.cyroza.im.thread;

import com.cyroza.im.manager.mutils.ImLogger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class XExecutor {

    private JJThreadFactory threadFactory = null;
    private ExecutorService executor = null;

    public class JJThreadFactory implements ThreadFactory {

        private AtomicInteger mCount = new AtomicInteger(1);
        private String mPrefix = "JJExecutorThread";

        JJThreadFactory(String prefix) {
            mPrefix = prefix;
        }

        @Override
        public Thread newThread(Runnable r) {
            // The counter starts at 1, so the first thread of the prefix CacheExecutor is named
            // CacheExecutor[1], the next CacheExecutor[2].
            Thread thread = new Thread(r, mPrefix + "["+ mCount.getAndIncrement() +"]");
            thread.setPriority(Thread.NORM_PRIORITY);
            return thread;
        }
    }

    XExecutor(String threadName, int corePoolSize) {
        threadFactory = new JJThreadFactory(null==threadName ? "JJExecutorThread" : threadName);
        // Only 1 and 2 give a fixed pool; 0, 3 or -1 all fall through to the cached pool.
        if (corePoolSize>0 && corePoolSize<3)
            executor = Executors.newFixedThreadPool(corePoolSize, threadFactory);
        else
            executor = Executors.newCachedThreadPool(threadFactory);
    }

    boolean isShutdown() {
        return executor.isShutdown();
    }

    boolean isTerminated() {
        return executor.isTerminated();
    }

    /**
     * Returns null when the pool refuses the task, so callers must check the result before using it.
     */
    public Future<?> execute(Runnable task) {
        try {
            // submit holds on to anything the task throws inside the Future, so only a refused
            // submission reaches this catch.
            return executor.submit(task);
        } catch (Exception e) {
            ImLogger.logErrorWithThrowable("xexecutor", e);
        }
        return null;
    }
}
