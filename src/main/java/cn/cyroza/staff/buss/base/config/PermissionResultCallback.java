/*
 * Receives a permission request's code, permission names and grant results.
 */
package cn.cyroza.staff.buss.base.config;

/**
 * 权限结果回调
 */

public interface PermissionResultCallback {

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

}
