package com.cyroza.mobile.frame.router;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The threads on which route event handlers run.
 */
class ThreadPool {
    private static final ThreadPool INSTANCE = new ThreadPool();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService background = Executors.newSingleThreadExecutor();

    static ThreadPool getInstance() {
        return INSTANCE;
    }

    void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    void runOnBackground(Runnable runnable) {
        background.execute(runnable);
    }

    void runOnIndividualThread(Runnable runnable) {
        new Thread(runnable).start();
    }
}
