/*
 * Checks that a set of Android permissions is granted and, if any is missing, shows one
 * non-cancelable explanation dialog. The dialog's button either issues a runtime permission
 * request or opens the app's settings screen. The public check methods return true when everything
 * is already granted; otherwise they show the dialog and return false. The caller must then
 * forward the system's permission result to one of the onRequestPermissionsResult methods, which
 * show the dialog again or open settings on denial. Requests and results are matched by request
 * code 254, and the singleton's dialog flag and weak dialog reference keep a second dialog from
 * stacking on a visible one.
 */
package com.cyroza.mobile.frame.gutils.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.f;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;

public class PermissionManager {
    /**
     * Created on the first getInstance call and then reused, so the dialog flag and reference
     * below are shared by every caller.
     */
    private static PermissionManager instance;

    /**
     * Set when a dialog is shown and cleared by its button; it is not relied on alone, since
     * isDialogGone is also consulted before a new dialog is blocked.
     */
    private boolean dialogShowing = false;

    /**
     * Held weakly so a dismissed dialog and its activity can be collected; a cleared reference
     * counts as no dialog.
     */
    private WeakReference<AlertDialog> shownDialog;

    public static PermissionManager getInstance() {
        if (instance == null) {
            instance = new PermissionManager();
        }
        return instance;
    }

    /**
     * check permission and will request if deny
     *
     * @param context     context
     * @param permissions permissions to check
     */
    public boolean checkAndRequestPermissions(final Context context, String... permissions) {
        // With device and target at API 23 or higher, each permission is checked and the loop
        // stops at the first denied one; an empty permissions array leaves allGrant true and
        // returns true without a dialog.
        if (isRuntimePermissionRequired(context)) {
            boolean allGrant = true;
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    allGrant = false;
                    break;
                }
            }

            if (allGrant) {
                return true;
            } else {
                showPermissionDialog(context, (Fragment) null, permissions);
                return false;
            }
        } else {
            // Older device or target: a denial still shows the dialog, but its button then opens
            // app settings instead of requesting.
            boolean allGrant = requestIfDenied(context, null, permissions);
            if (allGrant) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Same flow as the overload above, but when the fragment is non-null the dialog's button
     * requests through it, so the result is delivered to that fragment.
     */
    public boolean checkAndRequestPermissions(final Context context, Fragment fragment, String... permissions) {
        if (isRuntimePermissionRequired(context)) {
            boolean allGrant = true;
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    allGrant = false;
                    break;
                }
            }

            if (allGrant) {
                return true;
            } else {
                showPermissionDialog(context, fragment, permissions);
                return false;
            }
        } else {
            boolean allGrant = requestIfDenied(context, fragment, permissions);
            if (allGrant) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Same stop-at-first-denied loop as the public methods, used only on the path where runtime
     * permissions do not apply.
     */
    private boolean requestIfDenied(Context context, Fragment fragment, String... permissions) {
        boolean allGrant = true;
        for (String permission : permissions) {
            if (f.a(context, permission) != PackageManager.PERMISSION_GRANTED) {
                allGrant = false;
                break;
            }
        }

        if (allGrant) {
            return true;
        } else {
            showPermissionDialog(context, fragment, permissions);
            return false;
        }
    }

    private void showPermissionDialog(final Context context, final Fragment fragment, final String... permissions) {
        // Returns without showing when a dialog is flagged and still visible; if the flag is stale
        // because the dialog was dismissed, collected or its activity is finishing, a new dialog
        // is shown.
        if (dialogShowing && !isDialogGone()) {
            return;
        }
        dialogShowing = true;

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示");
        builder.setMessage("未保证您正常，安全使用示例商城，需要获取您的权限,请允许");
        builder.setPositiveButton("去允许", new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                // Cleared before requesting, so the result handling that follows can show a fresh
                // dialog.
                dialogShowing = false;
                if (isRuntimePermissionRequired(context)) {
                    if (fragment != null) {
                        fragment.requestPermissions(permissions, 254);
                    } else {
                        // With no fragment and a context that is not an Activity, nothing is
                        // requested and the dialog just closes.
                        if (context instanceof Activity) {
                            ActivityCompat.requestPermissions((Activity) context, permissions, 254);
                        }
                    }
                } else {
                    // Without runtime permissions, access can only be changed from the system
                    // settings screen.
                    openAppSettings(context);
                }
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        // The dialog is not cancelable, so the positive button is the only way out. dialogShowing
        // is also treated as reset once the dialog's activity is finishing or destroyed.
        builder.setCancelable(false);
        AlertDialog shown = builder.show();
        shownDialog = new WeakReference<AlertDialog>(shown);
    }

    /**
     * True when there is no dialog, it was collected, or it is no longer showing, or when its
     * owner activity is finishing or destroyed; isDestroyed is only checked on API 17 and higher,
     * where it exists. A showing dialog with no owner activity counts as present.
     */
    private boolean isDialogGone() {
        AlertDialog shown = shownDialog == null ? null : shownDialog.get();
        if (shown == null || !shown.isShowing()) {
            return true;
        }
        Activity owner = shown.getOwnerActivity();
        return owner != null && (owner.isFinishing()
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && owner.isDestroyed()));
    }

    public boolean onRequestPermissionsResult(Activity activity, final int requestCode,
                                              String[] permissions, int[] grantResults) {
        // Only results for code 254 are handled; any other code, and an empty grantResults array
        // for an interrupted request, return true.
        if (requestCode == 254) {
            for (int i = 0; i < grantResults.length; i++) {
                // The first denied entry decides the outcome: if a rationale may still be shown,
                // the dialog appears again; if not, typically after "don't ask again", app
                // settings open. Either way false is returned without checking the rest.
                boolean shouldShow = ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i]);
                if (PackageManager.PERMISSION_GRANTED != grantResults[i]) {
                    if (shouldShow) {
                        getInstance().showPermissionDialog(activity, (Fragment) null, permissions);
                    } else {
                        getInstance().openAppSettings(activity);
                    }
                    return false;
                }
            }
            return true;
        } else {
            return true;
        }
    }

    public boolean onRequestPermissionsResult(Context context, Fragment fragment, final int requestCode,
                                              String[] permissions, int[] grantResults) {
        if (requestCode == 254) {
            if (fragment == null) {
                // The fragment is required here because the rationale check is made through it.
                throw new NullPointerException("fragment is null");
            }

            for (int i = 0; i < grantResults.length; i++) {
                boolean shouldShow = fragment.shouldShowRequestPermissionRationale(permissions[i]);
                if (PackageManager.PERMISSION_GRANTED != grantResults[i]) {
                    if (shouldShow) {
                        getInstance().showPermissionDialog(context, fragment, permissions);
                    } else {
                        getInstance().openAppSettings(context);
                    }
                    return false;
                }
            }
            return true;
        } else {
            return true;
        }
    }

    public void openAppSettings(Context context) {
        PermissionSettings.open(context);
    }


    private boolean isRuntimePermissionRequired(Context context) {
        int targetSDK = 0;
        try {
            targetSDK = context.getPackageManager().getPackageInfo(context.getPackageName(), 0)
                    .applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Both the device and the target must be API 23 or higher; a failed package lookup leaves
        // targetSDK at 0 and yields false. Example: a device on API 28 with target 22 gives false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && targetSDK >= Build.VERSION_CODES.M;
    }
}
