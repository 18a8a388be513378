/*
 * Single no-argument callback that PermissionCallbackManager stores per key for the
 * settings-screen flow.
 */
package com.cyroza.ecmall.gpermission;

public interface SettingCallback {
	/**
	 * 手动跳转设置权限回调
	 */
	void onGomePermissionSetting();

}
