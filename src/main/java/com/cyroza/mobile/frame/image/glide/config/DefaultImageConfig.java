/*
 * Supplies Glide building blocks through protected factories that a subclass can override: a
 * memory cache sized from the app's memory class, a bitmap pool and an internal disk cache sized
 * by the get*Size hooks, RGB_565 default options, and source and disk-cache executors that share
 * one uncaught-error strategy.
 */
package com.cyroza.mobile.frame.image.glide.config;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemoryCache;
import com.bumptech.glide.load.engine.executor.GlideExecutor;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

/**
 * 说明：<br>
 * 主要用于配置一些缓存大小,缓存位置在哪里,图片格式等<br>
 */
public class DefaultImageConfig extends AppGlideModule {

    private static final String TAG = DefaultImageConfig.class.getCanonicalName();

    protected MemoryCache createMemoryCache(Context context){
        Log.d(TAG,"build memory cache");
        return new LruResourceCache(calculateMemoryCacheSize(context));
    }


    /**
     * Picks a tier from the per-app heap limit: under 32 MB gives 4 MB, under 64 MB gives 6 MB,
     * and above that a fifth of the limit (8 MB before Honeycomb). For example, memoryClass 128
     * gives 134217728 bytes and a cache of 26843545 bytes, while memoryClass 48 gives 6 MB.
     */
    protected int calculateMemoryCacheSize(Context context) {
        // This fallback is returned when the service lookup throws before a tier is chosen.
        int sizeBytes=4 * 1024 * 1024;
        try {
            ActivityManager am=(ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
            int memoryClass=am.getMemoryClass();
            int maxMemory=memoryClass * 1024 * 1024;
            maxMemory=Math.min(maxMemory,Integer.MAX_VALUE);
            Log.d(TAG,"maxMemory = "+maxMemory);
            if (maxMemory < 32 * 1024 * 1024) {
                sizeBytes=4 * 1024 * 1024;
            } else if (maxMemory < 64 * 1024 * 1024) {
                sizeBytes=6 * 1024 * 1024;
            } else {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    sizeBytes=8 * 1024 * 1024;
                } else {
                    sizeBytes=maxMemory / 5;
                }
            }
            return sizeBytes;
        }catch (Exception e){
            Log.e(TAG,e.getMessage());
            return sizeBytes;
        }

    }

    protected BitmapPool createBitmapPool() {
        Log.d(TAG,"build bitmap pool");
        // The size comes from getBitmapPoolSize(), so a subclass changes the pool by overriding
        // that hook.
        return new LruBitmapPool(getBitmapPoolSize());
    }

    protected DiskCache.Factory createDiskCacheFactory(Context context) {
        Log.d(TAG,"build disk cache");
        // Stores entries in the app's internal cache directory, capped at getDiskCacheSize()
        // bytes.
        return new InternalCacheDiskCacheFactory(context, getDiskCacheSize());
    }

    protected RequestOptions createRequestOptions() {
        Log.d(TAG,"build default option");
        // PREFER_RGB_565 asks for two bytes per pixel instead of four but drops alpha, and it is
        // only a preference that the decoder may not follow.
        return new RequestOptions().format(DecodeFormat.PREFER_RGB_565);
    }

    protected GlideExecutor createSourceExecutor() {
        Log.d(TAG,"build default executor");
        // Both executors use the strategy from createUncaughtStrategy(), so overriding it changes
        // failure handling on either pool.
        return GlideExecutor.newSourceExecutor(createUncaughtStrategy());
    }

    protected GlideExecutor createDiskCacheExecutor() {
        Log.d(TAG,"build default executor");
        return GlideExecutor.newDiskCacheExecutor(createUncaughtStrategy());
    }


    protected int getBitmapPoolSize() {
        return 10 * 1024 * 1024;
    }

    protected int getDiskCacheSize() {
        return 40 * 1024 * 1024;
    }

    protected int getExecutorThreadCount() {
        return 2;
    }

    protected GlideExecutor.UncaughtThrowableStrategy createUncaughtStrategy() {
        // LOG records an uncaught throwable rather than rethrowing it.
        return GlideExecutor.UncaughtThrowableStrategy.LOG;
    }

}
