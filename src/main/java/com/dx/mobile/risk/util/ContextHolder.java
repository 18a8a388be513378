/*
 * Finds and caches the application Context without one being passed in. It asks
 * android.app.ActivityThread for the current application by reflection and falls back to
 * android.app.AppGlobals.
 */
package com.dx.mobile.risk.util;

import android.content.Context;

import java.lang.reflect.Method;

public final class ContextHolder {
	public static volatile Context context;

	public static synchronized Context getContext() {
		// A cached context is returned at once; it is also public and volatile, so code that sets
		// it directly skips the lookups.
		if (context != null) {
			return context;
		}
		synchronized (ContextHolder.class) {
			if (context == null) {
				try {
					Class<?> ActivityThread = Class.forName("android.app.ActivityThread");
					Method currentApplication = ActivityThread.getMethod("currentApplication");
					context = (Context) currentApplication.invoke(null, (Object[]) null);
				} catch (Exception e) {
					context = null;
				}
				// The fallback runs only when the first lookup threw or gave null. If both fail,
				// null is returned and not remembered, so the next call tries again.
				if (context == null) {
					try {
						Class<?> appGlobalsClass = Class.forName("android.app.AppGlobals");
						Method getInitialApplication = appGlobalsClass.getMethod("getInitialApplication");
						context = (Context) getInitialApplication.invoke(null, (Object[]) null);
					} catch (Exception e) {
						context = null;
					}
				}
			}
		}
		return context;
	}
}
