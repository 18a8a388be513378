/*
 * Singleton that stores one boolean per permission name in the private SharedPreferences file
 * "permission_sp"; PermissionUtils.hasRequestedBefore reads and resets these flags.
 */
package com.cyroza.ecmall.gpermission.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class PermissionPreferences {
	private static PermissionPreferences instance;
	private Context context;
	
	private PermissionPreferences(){}

	public static PermissionPreferences getInstance() {
		if (instance == null) {
			instance = new PermissionPreferences();
		}
		return instance;
	}
	
	/**
	 * Must be called before saveFlag or getFlag, both of which use this context.
	 */
	public void setContext(Context context) {
		this.context = context;
	}
	
	/**
	 * 保存权限是否曾经授权过--不再提示
	 * 
	 */
	public void saveFlag(String permission, boolean imgShow) {
		SharedPreferences sp = context.getSharedPreferences("permission_sp", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(permission, imgShow);
		// commit writes to disk before returning.
		editor.commit();
	}
	
	/**
	 * 读取权限是否曾经授权过--不再提示
	 * 
	 */
	public boolean getFlag(String permission) {
		SharedPreferences sp = context.getSharedPreferences("permission_sp", Activity.MODE_PRIVATE); 
		// Permissions never saved read as false.
		return sp.getBoolean(permission, false); 
	}

}
