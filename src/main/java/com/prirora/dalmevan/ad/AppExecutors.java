package com.prirora.dalmevan.ad;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The SDK's worker threads: disk reads (the ad cache), network logs, and waits in the background.
 */
public class AppExecutors {
    private final Executor diskIO = Executors.newSingleThreadExecutor();
    private final Executor networkIO = Executors.newFixedThreadPool(3);
    private final Executor backgroundExecutor = Executors.newCachedThreadPool();

    public Executor diskIO() {
        return diskIO;
    }

    public Executor networkIO() {
        return networkIO;
    }

    public Executor backgroundExecutor() {
        return backgroundExecutor;
    }
}
