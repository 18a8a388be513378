/*
 * Builds the list of runtime permissions the app asks for, in two forms: plain permission names
 * and PermissionItem wrappers. Both methods branch on GlobalApplication.canCreateDir the same way,
 * so a change to one list must be repeated in the other.
 */
package com.cyroza.ecmall.core.app;

import android.Manifest;

import com.cyroza.ecmall.gpermission.PermissionItem;

public class PermissionList {

    /**
     * When canCreateDir is true only READ_PHONE_STATE is needed; otherwise write access to
     * external storage is requested too.
     */
    public static String[] getRequiredPermissions() {
        if (GlobalApplication.canCreateDir) {
            return new String[]{
                    Manifest.permission.READ_PHONE_STATE,
            };
        } else {
            return new String[]{
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
        }
    }

    public static PermissionItem[] getRequiredPermissionItems() {
        if (GlobalApplication.canCreateDir) {
            return new PermissionItem[]{
                    new PermissionItem(Manifest.permission.READ_PHONE_STATE),
            };
        } else {

            return new PermissionItem[]{
                    new PermissionItem(Manifest.permission.READ_PHONE_STATE),
                    new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            };
        }
    }
}
