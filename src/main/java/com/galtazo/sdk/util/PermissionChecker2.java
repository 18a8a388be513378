/*
 * Reports whether any of the given runtime permissions is currently denied.
 */
package com.galtazo.sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * 权限检测
 */
public final class PermissionChecker2 {

	private final Context context;

	public PermissionChecker2(Context context) {
		// Keeps only the application context, so the checker holds no reference to an activity.
		this.context = context.getApplicationContext();
	}

	/**
	 * 缺少其中任一权限时为 true
	 */
	public boolean lacksPermissions(String... permissions) {
		// Stops at the first denied permission. An empty argument list returns false.
		for (String permission : permissions) {
			if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
				return true;
			}
		}
		return false;
	}
}
