package cn.cyroza.staff.buss.base.util;

import androidx.annotation.NonNull;

/**
 * 权限申请结果回调
 */
public interface PermissionResultCallback {
	/**
	 * Callback received when a permissions request has been completed.
	 */
	void onRequestPermissionsResult(
			int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);

}
