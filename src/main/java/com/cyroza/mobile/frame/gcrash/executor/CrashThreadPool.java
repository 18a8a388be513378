/*
 * Lazily builds one shared ThreadPoolExecutor in getExecutor, using a null check before and inside
 * a class lock so concurrent first calls create only one. Sizes come from the CPU count, e.g. 4
 * CPUs give 4 core and 8 maximum threads, with a 3-second keep-alive.
 */
package com.cyroza.mobile.frame.gcrash.executor;

import com.cyroza.mobile.frame.gcrash.utils.DeviceInfo;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class CrashThreadPool {
    private static ThreadPoolExecutor executor;

    public static final int cpuCount = DeviceInfo.getCpuCount();
    public static final int cpuCountTimesTwo = cpuCount * 2;

    private static int corePoolSize = cpuCount;
    private static int maxPoolSize = cpuCountTimesTwo;
    public static ThreadPoolExecutor getExecutor() {
        if(executor==null) {
            synchronized (CrashThreadPool.class) {
                if(executor==null) {
                    executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, 3, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>());
                }
            }
        }
        return executor;
    }
}
