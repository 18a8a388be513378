/*
 * Callback fired just before the permission activity opens the settings page.
 */
package com.cyroza.ecmall.gpermission;

/**
 * 去设置权限时的回调
 */
public interface GomePermissionSettingListener {
	public void onGomePermissionSetting();
}
