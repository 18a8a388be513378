/*
 * Wraps android.util.Log behind a process-wide switch: each call writes only when debugging has
 * been turned on through setDebugEnabled and the message is non-empty.
 */
package com.cyroza.ecmall.push.utils;

import android.text.TextUtils;
import android.util.Log;

public class PushLogger {

	/**
	 * Off by default, so nothing is logged until setDebugEnabled(true) is called.
	 */
	private static boolean debugEnabled = false;

	public static void logError(String tag, String msg) {
		if (debugEnabled && !TextUtils.isEmpty(msg))
			Log.e(tag, msg);
	}

	public static void logDebug(String tag, String msg) {
		if (debugEnabled && !TextUtils.isEmpty(msg))
			Log.d(tag, msg);
	}

	public static void logWarn(String tag, String msg) {
		if (debugEnabled && !TextUtils.isEmpty(msg))
			Log.w(tag, msg);
	}

	public static void logInfo(String tag, String msg) {
		if (debugEnabled && !TextUtils.isEmpty(msg))
			Log.i(tag, msg);
	}

	public static void setDebugEnabled(boolean isEnabled) {
		debugEnabled = isEnabled;
	}

	public static boolean isDebugEnabled() {
		return debugEnabled;
	}

}
