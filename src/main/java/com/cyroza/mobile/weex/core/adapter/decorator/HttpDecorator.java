/*
 * Wraps another IWXHttpAdapter and runs each request on GWeexThreadPool. For URLs containing ".js"
 * it loads the page cache and sends an If-None-Match key from the registered provider. A GWeexHttp
 * adapter is called synchronously: 200 updates and saves the cache, 304 serves the cached content
 * as 200, and other statuses become errors. Each outcome is logged through WatcherUtil before
 * onHttpFinish; other adapters get the request and listener forwarded unchanged.
 */
package com.cyroza.mobile.weex.core.adapter.decorator;

import android.text.TextUtils;
import android.util.Log;

import com.cyroza.ecmall.core.log.statistics.bean.Constants;
import com.cyroza.mobile.weex.core.GWeex;
import com.cyroza.mobile.weex.core.adapter.registry.PageKeyRegistry;
import com.cyroza.mobile.weex.core.bean.PageCache;
import com.cyroza.mobile.weex.core.cache.PageCacheStore;
import com.cyroza.mobile.weex.core.tasks.CacheTask;
import com.cyroza.mobile.weex.core.thread.GWeexThreadPool;
import com.cyroza.mobile.weex.core.watcher.WatcherBuilder;
import com.cyroza.mobile.weex.core.watcher.WatcherUtil;
import com.taobao.weex.adapter.IWXHttpAdapter;
import com.taobao.weex.common.WXRequest;
import com.taobao.weex.common.WXResponse;

import java.util.HashMap;

public class HttpDecorator implements IWXHttpAdapter {

	private IWXHttpAdapter mHttpAdapter;
	private static final String TAG = HttpDecorator.class.getName();

	public HttpDecorator(IWXHttpAdapter httpAdapator) {
		mHttpAdapter = httpAdapator;
	}
	
	@Override
	public void sendRequest(final WXRequest request, final OnHttpListener listener) {
		// With no listener or no wrapped adapter the request is dropped and no callback ever
		// fires.
		if (listener == null) {
			Log.d(TAG, "listener is null");
			return;
		}
		
		if(mHttpAdapter == null) {
			Log.d(TAG, "http is null");
			return;
		}

		GWeexThreadPool.getThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				PageCacheStore handler = new PageCacheStore(GWeex.APP_INSTANCE, request.url);
				PageCache cache = null;
				Log.d(TAG, "cache = " + cache);
				// Only ".js" URLs consult the cache; for others cache stays null, so updateCache
				// and saveCache return early.
				if(request.url.contains(".js")) {
					cache = handler.loadCache();
					setETag(request, cache);
				}

				// GWeexHttp is checked first because it also is an IWXHttpAdapter and would
				// otherwise match the second branch.
				if (mHttpAdapter instanceof GWeexHttp) {
					listener.onHttpStart();
					WXResponse response = ((GWeexHttp) mHttpAdapter).sendRequest(request);

					if(response != null) {
						Log.d(TAG, "http status code: " + response.statusCode + "; load url: " + request.url);
					} else {
						Log.d(TAG, "response == null");
						// An empty response has a null statusCode, so it falls through to the
						// error branch below.
						response = new WXResponse();
					}
					if(TextUtils.equals(response.statusCode, String.valueOf(200))) {
						Log.d(TAG, "http 200");
						if (request.url.contains(".js")) {
							WatcherUtil.watcher().addLoadLog(
									new WatcherBuilder().setLevel(2)
											.setMsg("load remote js")
											.setStatus(Constants.STATUS_SUCCEED)
											.setUrl(request.url)
											.build("loadPage"));
						}
						// The cache is refreshed from the response before it is handed off for
						// saving.
						updateCache(handler, response, cache);

						saveCache(handler, cache);

					} else if(String.valueOf(304).equals(response.statusCode)) {
						Log.d(TAG, "http 304");

						WatcherUtil.watcher().addLoadLog(
								new WatcherBuilder()
										.setLevel(2)
										.setMsg("load local js")
										.setStatus(Constants.STATUS_SUCCEED)
										.setUrl(request.url).build("loadPage"));

						// Rewriting 304 as 200 with the cached bytes lets the listener treat a
						// not-modified reply as a normal success.
						response.originalData = cache.getContent();
						response.statusCode = String.valueOf(200);
					} else {
						WatcherUtil.watcher().addLoadLog(
								new WatcherBuilder()
										.setLevel(0)
										.setMsg("load js failed")
										.setStatus(Constants.STATUS_FAILED)
										.setUrl(request.url).build("loadPage"));
						response.errorMsg = "HttpStatusCode Error:" + response.statusCode;
						response.errorCode = "-1";
					}

					listener.onHttpFinish(response);
				} else if (mHttpAdapter instanceof IWXHttpAdapter) {
					Log.d(TAG, "IWXHttpAdapter sendRequest");

					// Here onHttpStart and onHttpFinish are left to the wrapped adapter.
					mHttpAdapter.sendRequest(request, listener);
				}
			}
		});
	}

	/**
	 * Mutates the request itself, creating paramMap if needed, so the key travels as a header
	 * through the adapter's own request building.
	 */
	private void setETag(WXRequest request, PageCache cache) {
		if(request.paramMap == null) {
			request.paramMap = new HashMap<String, String>();
		}
		String eTag = PageKeyRegistry.getInstance().getKeyProvider().getKey(cache);
		Log.d(TAG, "ETag = " + eTag);
		request.paramMap.put("If-None-Match", eTag);
	}

	private void saveCache(PageCacheStore handler, PageCache cache) {
		if(cache == null || handler == null) {
			return;
		}

		// Saving runs as a separate pool task rather than on the worker that is about to call
		// onHttpFinish.
		GWeexThreadPool.getThreadPool().execute(new CacheTask(handler, cache, (short) 8));
	}

	private void updateCache(PageCacheStore handler, WXResponse response, PageCache cache) {
		if(handler == null || response == null || cache == null) {
			return;
		}
		handler.updateFromResponse(response, cache);
	}

	/**
	 * Synchronous variant that returns the response, which the decorator needs to inspect status
	 * codes and apply the cache.
	 */
	public interface GWeexHttp extends IWXHttpAdapter {

		public WXResponse sendRequest(WXRequest request);
	}
}
