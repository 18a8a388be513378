package com.cyroza.smart.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One background thread for the module's log writing, so that writes keep their order.
 */
public class ThreadPool {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private ThreadPool() {
    }

    public static void execRunnable(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
