/*
 * Holds one lazily created ThreadPoolExecutor shared through static calls. shutdownPool stops it
 * and clears the field, so the next getThreadPool builds a fresh pool.
 */
package com.cyroza.mobile.weex.core.thread;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class GWeexThreadPool {
	private static final int SIZE = 3;
	private static final int MAX_SIZE = 5;
	private static ThreadPoolExecutor THREAD_POOL;

	public static ThreadPoolExecutor getThreadPool() {
		if (null == THREAD_POOL) {
			synchronized (GWeexThreadPool.class) {
				if (null == THREAD_POOL) {
					// With an unbounded deque, extra tasks wait in the queue rather than growing
					// the pool past the SIZE core threads. Idle threads above the core count end
					// after 3 seconds.
					THREAD_POOL = new ThreadPoolExecutor(SIZE, MAX_SIZE, 3, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>());
				}
			}
		}
		return THREAD_POOL;
	}

	public static void shutdownPool() {
		if (THREAD_POOL != null) {
			THREAD_POOL.shutdown();
			THREAD_POOL = null;
		}

	}

}
