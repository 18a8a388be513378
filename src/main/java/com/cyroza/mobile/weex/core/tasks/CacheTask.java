/*
 * Runnable that carries a PageCache and a bit-flag action to a PageCacheStore. run tests the
 * action with a bitwise AND, so several ACTION_ flags can share one short; when the
 * ACTION_SAVE_CACHE bit is set it hands the cache to the store's save.
 */
package com.cyroza.mobile.weex.core.tasks;

import android.util.Log;

import com.cyroza.mobile.weex.core.bean.PageCache;
import com.cyroza.mobile.weex.core.cache.PageCacheStore;

public class CacheTask implements Runnable {
	private static final String TAG = CacheTask.class.getName();
	private PageCacheStore mHandler;
	public static final short ACTION_SAVE_CONTENT = 0x01;
	public static final short ACTION_SAVE_ETAG = 0x02;
	public static final short ACTION_SAVE_LASTMODIFY = 0x04;
	public static final short ACTION_SAVE_CACHE = 0x08;
	public static final short ACTION_READ_ETAG = 0x10;
	public static final short ACTION_READ_LASTMODIFY = 0x20;
	private PageCache mCache;
	private short mAction;

	public CacheTask(PageCacheStore handler, PageCache cache, short action) {
		mHandler = handler;
		mCache = cache;
		mAction = action;
	}

	@Override
	public void run() {
		// Example: action 0x09 has bit 0x08 set, so the save happens; action 0x03 has it clear, so
		// nothing is saved.
		if ((mAction & ACTION_SAVE_CACHE) > 0) {
			Log.d(TAG, "saveCache");
			mHandler.save(mCache);
		}
	}

}
