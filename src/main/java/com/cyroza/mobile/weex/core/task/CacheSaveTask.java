/*
 * Runnable that, when run, saves a PageCache through a PageCacheStore, but only if its flags carry
 * the save bit.
 */
package com.cyroza.mobile.weex.core.task;

import android.util.Log;

import com.cyroza.mobile.weex.core.bean.PageCache;
import com.cyroza.mobile.weex.core.cache.PageCacheStore;

public class CacheSaveTask implements Runnable {
    private static final String TAG = "com.cyroza.mobile.weex.core.c.a";

    private PageCacheStore handler;

    private PageCache cache;

    private short flags;

    public CacheSaveTask(PageCacheStore handler, PageCache cache, short flags) {
        this.handler = handler;
        this.cache = cache;
        this.flags = flags;
    }

    /**
     * flags is promoted to int, so the test yields 0 or 8: flags 12 gives 12 & 8 = 8 and saves,
     * while flags 4 gives 0 and does nothing.
     */
    @Override
    public void run() {
        // bit 8 requests saving the cache
        if ((flags & 8) > 0) {
            Log.d(TAG, "saveCache");
            handler.save(cache);
        }
    }
}
