package com.cyroza.ecmall.gpermission;

import android.content.Context;

/**
 * Asks for a set of permissions: the ones not yet granted are requested on GomePermissionActivity,
 * whose dialogs explain them, and the callback gets every permission with its result.
 */
public class GomePermissionManager {
    private final PermissionRequest request;

    private GomePermissionManager(PermissionRequest request) {
        this.request = request;
    }

    public void request(Context context) {
        request.start(context);
    }

    public void requestPermission(Context context) {
        request(context);
    }

    public static class Builder {
        private final PermissionRequest.Builder requestBuilder;

        public Builder(PermissionItem... permissionItems) {
            requestBuilder = new PermissionRequest.Builder(permissionItems);
        }

        public Builder setGomePermissionListener(final PermissionCallback callback) {
            requestBuilder.setListener(callback == null ? null : new GomePermissionListener() {
                @Override
                public void onGomePermission(String[] permissions, int[] grantResults) {
                    callback.onGomePermission(permissions, grantResults);
                }
            });
            return this;
        }

        /** Told when the user goes to the settings page to grant a permission refused for good. */
        public Builder setGomePermissionSettingListener(final SettingCallback callback) {
            requestBuilder.setSettingListener(callback == null ? null : new GomePermissionSettingListener() {
                @Override
                public void onGomePermissionSetting() {
                    callback.onGomePermissionSetting();
                }
            });
            return this;
        }

        /** Whether a dialog explains the permissions before they are asked for again. */
        public Builder setDialogisShowRationale(boolean show) {
            requestBuilder.setShowRationaleDialog(show);
            return this;
        }

        /** Whether a dialog explains a refusal (and leads to the settings page). */
        public Builder setDialogisShow(boolean show) {
            requestBuilder.setShowDialog(show);
            return this;
        }

        public Builder setDialogCancel(boolean cancelable) {
            requestBuilder.setDialogCancelable(cancelable);
            return this;
        }

        public GomePermissionManager builder() {
            return new GomePermissionManager(requestBuilder.build());
        }
    }
}
