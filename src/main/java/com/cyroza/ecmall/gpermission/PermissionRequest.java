/*
 * Builds a permission request and launches GomePermissionActivity to carry it out. The Builder
 * collects permission names and dialog flags, and the constructor packs them into a Bundle whose
 * keys the activity reads back in getIntentData. Listeners do not go into the Bundle, so start
 * passes them through the activity's static setters just before launching, along with a caller key
 * made of the context's toString and the current time. When nothing is denied no activity starts
 * and the listener is called directly.
 */
package com.cyroza.ecmall.gpermission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cyroza.ecmall.gpermission.util.ContextChecker;

import java.lang.ref.SoftReference;
import java.util.List;

/**
 * 权限申请对象, 包含具体申请权限列表,申请结果回调
 */
public class PermissionRequest {

    /**
     * Dialog flags default to true, matching the activity's defaults for absent extras; each
     * setter returns the builder for chaining.
     */
    public static class Builder {
        private String[] permissions;
        private boolean showDialog = true;

        private boolean showRationaleDialog = true;
        private boolean dialogCancelable = true;
        private GomePermissionListener listener;
        private GomePermissionSettingListener settingListener;

        public Builder(PermissionItem[] permissionItems) {

            // Only each item's permission name is kept, in order; group name and flags are not
            // passed on.
            permissions = new String[permissionItems.length];
            for (int index = 0; index < permissionItems.length; index++) {
                permissions[index] = permissionItems[index].permission;
            }
        }

        public Builder setShowDialog(boolean show) {
            this.showDialog = show;
            return this;
        }

        public Builder setShowRationaleDialog(boolean show) {
            this.showRationaleDialog = show;
            return this;
        }

        public Builder setDialogCancelable(boolean cancelable) {
            this.dialogCancelable = cancelable;
            return this;
        }

        public Builder setListener(GomePermissionListener vListener) {
            listener = vListener;
            return this;
        }

        public Builder setSettingListener(GomePermissionSettingListener settingListener) {
            this.settingListener = settingListener;
            return this;
        }

        public PermissionRequest build() {
            return new PermissionRequest(this);
        }
    }

    private GomePermissionListener listener;
    private GomePermissionSettingListener settingListener;
    private Bundle extras;

    private PermissionRequest(Builder builder) {
        extras = new Bundle();

        // Keys are the activity's public constants, so both sides stay in step when one changes.
        extras.putStringArray(GomePermissionActivity.INTENT_KEY_MULTIPLE_PERMISSIONS, builder.permissions);
        extras.putBoolean(GomePermissionActivity.INTENT_KEY_DIALOG_CANCEL, builder.dialogCancelable);
        extras.putBoolean(GomePermissionActivity.INTENT_KEY_SHOW_RATIONALE_DIALOG, builder.showRationaleDialog);
        extras.putBoolean(GomePermissionActivity.INTENT_KEY_SHOW_DIALOG, builder.showDialog);

        // Listeners stay on this object; start hands them over through static setters.
        listener = builder.listener;
        settingListener = builder.settingListener;
    }

    public void start(Context vContext) {
        boolean res = shouldStart(vContext);
        if (res) {
            // Must run before startActivity, because the activity copies these statics in
            // onCreate.
            GomePermissionActivity.setGomePermissionListener(listener);
            GomePermissionActivity.setGomePermissionSettingListener(settingListener);

            Intent vIntent = new Intent(vContext, GomePermissionActivity.class);
            // Example: an Activity with the default toString gives com.x.MainActivity@1b2c|123;
            // the time part keeps keys from two requests apart and feeds the registry's removal
            // rules.
            String vActivityName = vContext.toString() + "|" + System.currentTimeMillis();
            // Written into the shared extras, so calling start again on the same request replaces
            // the key for the new launch.
            extras.putString(GomePermissionActivity.INTENT_KEY_ACTIVITY_CLASSNAME, vActivityName);
            vIntent.putExtras(extras);
            vContext.startActivity(vIntent);
        }
    }

    private boolean shouldStart(Context vContext) {
        boolean isStart;
        String[] permissions = extras.getStringArray(GomePermissionActivity.INTENT_KEY_MULTIPLE_PERMISSIONS);
        List<String> deniedPermissions = PermissionHelper.getDeniedPermissions(vContext, permissions);
        if (permissions == null || deniedPermissions.size() > 0) {
            // may finish earlier permission activities of the same caller; the request starts either way
            canStartActivity(vContext);
            isStart = true;
        } else {
            // Zero is PERMISSION_GRANTED, so this reports everything granted; the builder's
            // listener must be set for this path.
            listener.onGomePermission(permissions, new int[permissions.length]);
            isStart = false;
        }
        return isStart;
    }

    private boolean canStartActivity(Context vContext) {
        // Searches with the caller's class name, which appears in the keys of earlier launches
        // from the same class when toString is the default ClassName@hash; no match returns false
        // with nothing finished.
        if (!PermissionRegistry.getInstance().hasListener(vContext.getClass().getName())) {
            return false;
        }
        // If ContextChecker accepts the context, nothing is finished.
        if (ContextChecker.isValid(vContext)) {
            return true;
        }
        List<SoftReference<Activity>> activities = PermissionRegistry.getInstance()
                .getActivities(vContext.getClass().getName());
        // Finishes each earlier permission activity of this caller class whose reference is still
        // live; each finish later runs that activity's onDestroy cleanup.
        for (SoftReference<Activity> ref : activities) {
            if (ref != null && ref.get() != null) {
                ref.get().finish();
            }
        }
        return false;
    }
}
