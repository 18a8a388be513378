/*
 * Builds a quoted ETag-style key for a cached page from its last-modified value divided by 1000
 * and its cache file's size, both in hex, or returns an empty string when the cache or its file is
 * missing.
 */
package com.cyroza.mobile.weex.core.adapter;

import android.util.Log;

import com.cyroza.mobile.weex.core.adapter.provider.PageKeyProvider;
import com.cyroza.mobile.weex.core.bean.PageCache;

public class DefaultETagAdapter implements PageKeyProvider {

	private static final String TAG = DefaultETagAdapter.class.getName();

	@Override
	public String getKey(PageCache cache) {

		if(cache == null) {
			return "";
		}

		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("\"");
		// Example: a last-modified value of 1000000 gives 1000, so "3e8"; a 255-byte file then
		// gives "ff", and the key is "3e8-ff" in quotes.
		stringBuffer.append(Long.toHexString(cache.getLastModify() / 1000));
		stringBuffer.append("-");

		if(cache.getCacheFile() == null) {
			return "";
		}

		stringBuffer.append(Long.toHexString(cache.getCacheFile().length()));
		stringBuffer.append("\"");
		Log.d(TAG, "cache.getLastModify() = " + cache.getLastModify() + "; cache.getContent().length = " + cache.getCacheFile().length());
		return stringBuffer.toString();
	}
}
