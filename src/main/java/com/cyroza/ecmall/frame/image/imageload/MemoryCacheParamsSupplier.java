/*
 * Supplies the limits of Fresco's bitmap memory cache and works them out again from the device's
 * per-app memory class on each get.
 */
package com.cyroza.ecmall.frame.image.imageload;

import android.app.ActivityManager;

import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

/**
 * The decoded-bitmap cache's limits, sized to the app's heap: a quarter of it, at most 24 MB.
 */
public class MemoryCacheParamsSupplier implements Supplier<MemoryCacheParams> {
    private static final int MAX_CACHE_ENTRIES = 256;
    private static final int MAX_CACHE_SIZE = 24 * 1024 * 1024;

    private final ActivityManager activityManager;

    public MemoryCacheParamsSupplier(ActivityManager activityManager) {
        this.activityManager = activityManager;
    }

    @Override
    public MemoryCacheParams get() {
        // getMemoryClass is in megabytes: 128 gives 32 MB as a quarter, so the 24 MB cap applies,
        // while 64 gives 16 MB.
        int heapBytes = activityManager.getMemoryClass() * 1024 * 1024;
        int maxCacheSize = Math.min(heapBytes / 4, MAX_CACHE_SIZE);
        // The eviction queue gets a quarter of the size and 64 entries; a single entry has no size
        // cap.
        return new MemoryCacheParams(maxCacheSize, MAX_CACHE_ENTRIES, maxCacheSize / 4, MAX_CACHE_ENTRIES / 4,
                Integer.MAX_VALUE);
    }
}
