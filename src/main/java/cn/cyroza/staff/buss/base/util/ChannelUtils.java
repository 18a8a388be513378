/*
 * Resolves and caches the app's channel name, and provides device identifiers and a background
 * check. The channel comes first from the APK's Walle channel, then from a channel.txt asset, and
 * last from the app name. Debug builds always report the app name. Fingerprint lookups go from the
 * user session to SbussCache, and the UUID is generated once and kept in SbussCache.
 */
package cn.cyroza.staff.buss.base.util;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import cn.cyroza.staff.buss.base.app.AppBuss;
import cn.cyroza.staff.buss.base.app.UserSessionManager;
import cn.cyroza.staff.buss.base.cache.SbussCache;
import cn.cyroza.staff.buss.fingerprint.util.DeviceFingerprintManager;

import com.meituan.android.walle.WalleChannelReader;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.UUID;

/**
 * 渠道工具类
 */
public class ChannelUtils {

	/**
	 * Cached after the first lookup; an empty value makes the lookup run again on the next call.
	 */
	private static String channelName;

	private ChannelUtils() {
	}

	public static boolean enabled = true;


	/**
	 * 获得渠道名称。
	 */
	public static String getChannelName() {
		if(TextUtils.isEmpty(channelName)){
			String walleChannel = WalleChannelReader.getChannel(AppBuss.mApplication);
			if (TextUtils.isEmpty(walleChannel)) {
				InputStream is = null;
				try {
					is = AppBuss.mApplication.getAssets().open("channel.txt");
					byte[] buffer = new byte[is.available()];
					is.read(buffer);
					is.close();
					channelName = new String(buffer, "utf-8");
				} catch (Exception e) {
					// Any failure reading the asset, including a missing file, falls back to the
					// app name.
					channelName = EnvironmentConfig.getAppName();
				} finally {
					try {
						if (is != null) {
							is.close();
						}
					} catch (IOException e) {
						Logger2.logError("getChannalName== ",e.getMessage());
					}
				}
			} else {
				channelName = walleChannel;
			}

		}
		// Runs on every call after the cached lookup, so in debug builds the cached value itself
		// becomes the app name.
		if (EnvironmentConfig.isDebugBuild())
			channelName = EnvironmentConfig.getAppName();
		return channelName;
	}

	public static String getDeviceFingerprint(boolean fromServer) {
		String deviceKey = UserSessionManager.getInstance().deviceKey;
		// The session value wins; a fingerprint found in the cache is copied into the session so
		// later calls skip the cache.
		if (TextUtils.isEmpty(deviceKey)) {
			deviceKey = SbussCache.getInstance().getString("deviceFingerprint");
			if (!TextUtils.isEmpty(deviceKey)) {
				UserSessionManager.getInstance().deviceKey = deviceKey;
			} else if (fromServer) {
				// The request is only started here; this call still returns the empty value.
				DeviceFingerprintManager.getInstance().requestFingerprint();
			}
		}
		return deviceKey;
	}

	public static String getDeviceUuid() {
		String uuid = SbussCache.getInstance().getString("deviceUuid");
		if (TextUtils.isEmpty(uuid)) {
			// Generated only when nothing is stored, then persisted so later calls return the same
			// value.
			uuid = UUID.randomUUID().toString();
			SbussCache.getInstance().putString("deviceUuid", uuid);
		}
		return uuid;
	}

	public static boolean isAppInBackground(Context context) {
		try {
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
			// A missing or empty process list counts as foreground.
			if (appProcesses == null || appProcesses.size() <= 0) {
				return false;
			}
			for (ActivityManager.RunningAppProcessInfo av : appProcesses) {
				if (av.processName.equals(context.getPackageName())) {
					// Any importance other than IMPORTANCE_FOREGROUND, such as visible or service,
					// counts as background.
					return !(av.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
				}
			}
		} catch (Exception e) {

		}

		// Reached when no process matches the package name or a lookup throws; both are treated as
		// foreground.
		return false;
	}

}
