package com.cyroza.ecmall.gpermission;

import androidx.annotation.NonNull;

/**
 * Receives the outcome of a permission request, with permission names and grant results in
 * matching order.
 */
public interface PermissionCallback {
	/**
	 * 权限回调
	 * @param permissions
	 * @param grantResults
	 */
	void onGomePermission(@NonNull String[] permissions, @NonNull int[] grantResults);

}
