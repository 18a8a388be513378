/*
 * Lists the APK files the app is installed from, with the base APK first and any split APKs after
 * it. Releases before Lollipop, or installs with no splits, give just the base APK.
 */
package com.dx.mobile.risk.apk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

public class ApkPaths {

	@SuppressLint("NewApi")
	public static String[] getApkPaths(Context context) {
		ApplicationInfo applicationInfo = context.getApplicationInfo();
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			return new String[] {applicationInfo.sourceDir};
		}

		String baseApk = applicationInfo.sourceDir;
		String[] splitApks = applicationInfo.splitSourceDirs;

		if (splitApks == null || splitApks.length == 0) {
			return new String[] {applicationInfo.sourceDir};
		}

		// Example: two splits give a three-element array, with the base at index 0 and the splits
		// at indexes 1 and 2 in their original order.
		String[] results = new String[splitApks.length + 1];
		results[0] = baseApk;
		System.arraycopy(splitApks, 0, results, 1, splitApks.length);

		return results;
	}
}
