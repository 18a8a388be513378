/*
 * Fixed list of three permissions, given as names for checking and as PermissionItem wrappers for
 * requesting. Both arrays are rebuilt on each call in the same order, and the permission
 * callback's check of stats[0] to stats[2] relies on that order.
 */
package cn.cyroza.staff.buss.base.app;

import android.Manifest;

import com.cyroza.ecmall.gpermission.PermissionItem;

public class PermissionConfig {
    public static String[] getPermissionNames() {
        String[] permissionNames = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

        return permissionNames;
    }

    public static PermissionItem[] getPermissionItems() {
        String[] names = getPermissionNames();
        PermissionItem[] items = new PermissionItem[names.length];
        int length = names.length;
        for (int i = 0; i < length; i++) {
            String name = names[i];
            items[i] = new PermissionItem(name);
        }
        return items;
    }
}
