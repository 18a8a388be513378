/*
 * Called when the permission check finds both live and identity permissions granted.
 */
package com.cyroza.ecmall.zhibobus.linkmicpk.link.permission;

public interface PermissionCallback {
    void hasPermission();
}
