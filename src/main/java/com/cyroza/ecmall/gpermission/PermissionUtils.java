/*
 * Static helpers for runtime permissions. getUngrantedPermissions filters an array down to the
 * permissions not currently granted, picking the check API via isRuntimePermissionSupported.
 * hasRequestedBefore compares requested against denied permissions using flags kept in
 * PermissionPreferences, and requestPermissions opens the system dialog.
 */
package com.cyroza.ecmall.gpermission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

import com.cyroza.ecmall.gpermission.util.PermissionPreferences;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

	/**
	 * 获取未授权的权限数组
	 */
    public static List<String> getUngrantedPermissions(Context context,
			String[] permissions) {
		List<String> ungrantedPermissions = new ArrayList<String>();

		// When runtime permissions are not in effect, PermissionChecker is used because it also
		// consults app-op state.
		if (isRuntimePermissionSupported(context)) {
			for (int i = 0; i < permissions.length; i++) {
				if (ContextCompat.checkSelfPermission(context, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
					ungrantedPermissions.add(permissions[i]);
				}
			}
		} else {
			for (int i = 0; i < permissions.length; i++) {
				if (PermissionChecker.checkSelfPermission(context, permissions[i]) != PermissionChecker.PERMISSION_GRANTED) {
					ungrantedPermissions.add(permissions[i]);
				}
			}
		}

		return ungrantedPermissions;
	}

	/**
	 * 判断授权拒绝的权限中，是否有因为勾上了不再提示，因此只请求了一次的权限
	 * 其内部使用SharedPreferences保存曾经请求过一次的权限
	 * 
	 */
	public static boolean hasRequestedBefore(String[] permissions,
			List<String> deniedPermissionList) {
		// Returns true at the first permission that is both denied and flagged true. Permissions
		// before it that are not denied have their flag reset to false; later ones are left
		// untouched.
		for (int i = 0; i < permissions.length; i++) {
			boolean permissionDenied = false;
			//判断permission是否在denied权限数组中
			for (int j = 0; j < deniedPermissionList.size(); j++) {
				if (permissions[i].equals(deniedPermissionList.get(j))) {
					permissionDenied = true;
					if (PermissionPreferences.getInstance().getFlag(permissions[i])) {
						return true;
					}
				}
			}
			//如果permission不在denied权限数组中，说明permission曾经已经授权
			//将permission置为false
			//如果permission在denied权限数组中，意思是permission曾经弹出过权限窗
			//但并不知道是否点击了不再提开关，因此不做处理
			if(!permissionDenied){
				PermissionPreferences.getInstance().saveFlag(permissions[i], false);
			}

		}
		return false;
	}

	public static void requestPermissions(Activity activity, String[] permissions) {
		if (permissions == null || permissions.length <= 0) {
			return;
		}
		// Results reach the activity's onRequestPermissionsResult with request code 254, which the
		// receiving side must match.
		ActivityCompat.requestPermissions(activity, permissions, 254);
	}

	/**
	 * 判断当前环境是否支持runtime权限
	 * 
	 */
	private static boolean isRuntimePermissionSupported(Context context) {
		boolean runTimePermission = false;
		int appTargetSdkVersion = 0;
		// If the package lookup fails the target stays 0, so the method returns false.
		try {
			appTargetSdkVersion = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0).applicationInfo.targetSdkVersion;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// Both the device and the target must be at least M. For example, an API 23 device running
		// an app that targets 22 yields false and takes the PermissionChecker path.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (appTargetSdkVersion >= Build.VERSION_CODES.M) {
				runTimePermission = true;
			} else {
				runTimePermission = false;
			}
		} else {
			runTimePermission = false;
		}

		return runTimePermission;
	}

}
