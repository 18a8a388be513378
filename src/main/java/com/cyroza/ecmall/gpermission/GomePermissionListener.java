/*
 * Callback that receives the requested permissions and their grant results.
 */
package com.cyroza.ecmall.gpermission;

/**
 * 申请权限结果回调接口
 */
public interface GomePermissionListener {
	public void onGomePermission(String[] permissions, int[] grantResults);
}
