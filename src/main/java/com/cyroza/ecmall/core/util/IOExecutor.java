/*
 * Executor that runs each submitted task on a fixed pool of two threads, so at most two tasks run
 * at once and the rest wait in a queue. Threads are named IOExecutor_0, IOExecutor_1 and so on
 * from a counter, and a thread replaced after a task throws takes the next number. Each instance
 * owns its own pool.
 */
package com.cyroza.ecmall.core.util;

import androidx.annotation.NonNull;

import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class IOExecutor implements Executor {

    private final ExecutorService threadPool = Executors.newFixedThreadPool(2, new ThreadFactory() {

        private final String THREAD_NAME_STEM = "IOExecutor_%d";

        private final AtomicInteger mThreadId = new AtomicInteger(0);

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r);
            thread.setName(String.format(Locale.CHINA, THREAD_NAME_STEM, mThreadId.getAndIncrement()));
            return thread;
        }
    });

    @Override
    public void execute(@NonNull Runnable command) {
        threadPool.execute(command);
    }
}
