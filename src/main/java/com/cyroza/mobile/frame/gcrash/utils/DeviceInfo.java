/*
 * Reads device identity and hardware facts from Android build fields, system settings, the
 * telephony service and sysfs. Build values are cached in a lazily created singleton. The static
 * helpers compute the device id, the Q check, the CPU core count and the app version afresh on
 * each call.
 */
package com.cyroza.mobile.frame.gcrash.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileFilter;
import java.util.Objects;
import java.util.UUID;
import java.util.regex.Pattern;

public class DeviceInfo {
	/**
	 * Set by the first getInstance call, and that caller's context decides it; the private
	 * constructor makes getInstance the only way to get an instance.
	 */
	private static DeviceInfo instance;
	private Context context;

	private String manufacturer;

	private String model;
	private String release;

	private DeviceInfo(Context context) {
		this.context = context.getApplicationContext();
	}

	public static DeviceInfo getInstance(Context context) {
		if (instance == null) {
			instance = new DeviceInfo(context);
		}
		return instance;
	}

	@SuppressLint("MissingPermission")
	public static final String getDeviceId2(Context context) {
		// Returned unchanged when READ_PHONE_STATE is not granted, so callers get an empty id in
		// that case.
		String uid = "";
		int READ_PHONE_STATE_GRANTED =
				ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
		if (READ_PHONE_STATE_GRANTED == PackageManager.PERMISSION_GRANTED) {
			// Before Q the IMEI and Android ID are combined. On Q and later only the Android ID is
			// returned, without the length cap or upper casing.
			if (!isAndroidQOrAbove()) {
				TelephonyManager TelephonyMgr = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				String m_szImei = TelephonyMgr.getDeviceId();
				String m_szAndroidID = Settings.Secure.getString(context.getContentResolver(),
						Settings.Secure.ANDROID_ID);
				// Joins whichever ids exist. For example, IMEI 86abc and Android ID 9f0e give
				// 86abc-9f0e, which the steps below turn into 86ABC-9F0E.
				if (TextUtils.isEmpty(m_szImei))
					uid = TextUtils.isEmpty(m_szAndroidID) ? "" : m_szAndroidID;
				else
					uid = TextUtils.isEmpty(m_szAndroidID) ? m_szImei : m_szImei + "-" + m_szAndroidID;
				// With both ids empty, a random UUID is used, so the result differs from one call
				// to the next.
				if ("".equals(uid))
					uid = UUID.randomUUID().toString();
				// Caps the id at 50 characters before it is upper-cased.
				if (uid.length() > 50) {
					uid = uid.substring(0, 50);
				}
				uid = uid.toUpperCase();
			} else {
				uid = Settings.Secure.getString(context.getContentResolver(),
						Settings.Secure.ANDROID_ID);
			}
		}
		return uid;
	}

	/**
	 * 判断是否为android Q及以上版本
	 */
	public static boolean isAndroidQOrAbove() {
		// True on API levels above 28, or on an API 28 preview build whose codename is Q.
		return Build.VERSION.SDK_INT > Build.VERSION_CODES.P || (Build.VERSION.SDK_INT == Build.VERSION_CODES.P && Objects.equals(Build.VERSION.CODENAME, "Q"));
	}


	public String getModel() {
		// Build fields are read once and kept; an empty value is read again on the next call.
		if (TextUtils.isEmpty(model)) {
			try {
				model = Build.MODEL;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return model;
	}

	public String getOsVersion() {
		if (TextUtils.isEmpty(release)) {
			try {
				release = Build.VERSION.RELEASE;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return release;
	}

	public String getManufacturer() {
		if (TextUtils.isEmpty(manufacturer)) {
			try {
				manufacturer = Build.MANUFACTURER;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return manufacturer;
	}


	/**
	 * 获取CPU核心数
	 */
	public static int getCpuCount() {
		// Falls back to one core when the directory cannot be listed (listFiles returns null and
		// the exception is swallowed) or when it has no matching entries.
		int cpuCount = 1;
		try {
			// Get directory containing CPU info
			File dir = new File("/sys/devices/system/cpu/");
			// Filter to only list the devices we care about
			File[] files = dir.listFiles(new CpuFilter());
			if (files.length != 0) {
				cpuCount = files.length;
			}
		} catch (Exception e) {
		}
		return cpuCount;
	}

	public static String getAppVersionName(Context context) {
		String appVersionName = "";
		if (!TextUtils.isEmpty(appVersionName)) {
			return appVersionName;
		}
		// Stays as the result when the package lookup throws, so a failed lookup yields "no"
		// rather than null.
		appVersionName = "no";
		try {
			PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			appVersionName = pinfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return appVersionName;
	}

	/**
	 * Pattern.matches requires the whole name to match, so names like cpufreq or cpu10 are
	 * rejected and at most ten cores (cpu0 to cpu9) are counted.
	 */
	static class CpuFilter implements FileFilter {
		@Override
		public boolean accept(File pathname) {
			// Check if filename is "cpu", followed by a single digit number
			if (Pattern.matches("cpu[0-9]", pathname.getName())) {
				return true;
			}
			return false;
		}
	}
}
