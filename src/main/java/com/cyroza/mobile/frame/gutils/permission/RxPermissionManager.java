/*
 * Checks whether the app holds a set of permissions and, if any is missing, shows a dialog that
 * cannot be cancelled. Its button either requests the permissions at runtime with request code
 * 254, through a fragment or an activity, or opens the app settings screen.
 * isRuntimePermissionSupported picks the check: ContextCompat when both the device and the target
 * SDK are at least M, otherwise PermissionChecker through hasPermissions. Callers must pass their
 * permission-result callback to onRequestPermissionsResult, which prompts again while a rationale
 * may be shown and otherwise opens settings. The open-dialog guard lives on the shared instance
 * returned by getInstance.
 */
package com.cyroza.mobile.frame.gutils.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.lang.ref.WeakReference;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@Deprecated
public class RxPermissionManager {
    /**
     * Lazily created shared instance; the result handlers go through getInstance(), so the dialog
     * guard they see is the one on this instance.
     */
    private static RxPermissionManager instance;

    public static RxPermissionManager getInstance() {
        if (instance == null)
            instance = new RxPermissionManager();
        return instance;
    }

    /**
     * Blocks a second prompt while one is open. It is cleared only by the positive button, because
     * the dialog cannot be cancelled. A prompt whose activity is gone no longer blocks.
     */
    private boolean permissionDialogShowing = false;

    /**
     * Held weakly so the guard keeps no activity alive; isContextGone reads it to decide whether
     * an old prompt still blocks a new one.
     */
    private WeakReference<Context> dialogContext;

    /**
     * Returns true for a null or cleared reference, or for an Activity that is finishing or, on
     * API 17 and up, destroyed; isDestroyed is only called from API 17 because that is its first
     * level.
     */
    private static boolean isContextGone(WeakReference<Context> ref) {
        Context c = ref == null ? null : ref.get();
        if (c == null) {
            return true;
        }
        if (c instanceof Activity) {
            Activity a = (Activity) c;
            return a.isFinishing()
                    || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && a.isDestroyed());
        }
        // A live non-Activity context, such as the application context, never counts as gone, so a
        // prompt opened on one blocks until its button is pressed.
        return false;
    }

    /**
     * 检查权限是否足够，如果不足则弹出通知用户去授权
     *
     * @param context     上下文
     * @param permissions 要请求的权限列表
     * @return 是否拥有足够的权限
     */
    public boolean checkAndRequest(Context context, String... permissions) {
        if (isRuntimePermissionSupported(context)) {
            boolean hasPermission = true;
            // Stops at the first missing permission; an empty permissions array leaves
            // hasPermission true, so the method returns true with no dialog.
            for (String p : permissions) {
                if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                    hasPermission = false;
                    break;
                }
            }

            if (hasPermission) {
                return true;
            } else {
                // With no fragment, the dialog button can only request through the context when it
                // is an Activity.
                showPermissionDialog(context, null, permissions);
                return false;
            }
        } else {
            // Below the runtime model, PermissionChecker decides, and a missing permission still
            // shows the dialog, whose button then opens settings.
            return hasPermissions(context, null, permissions);
        }
    }

    /**
     * 检查权限是否足够，如果不足则弹出通知用户去授权
     *
     * @param context     上下文
     * @param permissions 要请求的权限列表
     * @return 是否拥有足够的权限
     */
    public boolean checkAndRequest(Context context, Fragment fragment, String... permissions) {
        // Same flow as the other overload, but the fragment is forwarded so the request goes
        // through it and the result comes back to the fragment's callback.
        if (isRuntimePermissionSupported(context)) {
            boolean hasPermission = true;
            for (String p : permissions) {
                if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                    hasPermission = false;
                    break;
                }
            }

            if (hasPermission) {
                return true;
            } else {
                showPermissionDialog(context, fragment, permissions);
                return false;
            }
        } else {
            return hasPermissions(context, fragment, permissions);
        }
    }

    /**
     * 低版本时使用PermissionChecker判断权限
     */
    private boolean hasPermissions(Context context, Fragment fragment, String... permissions) {
        boolean hasPermission = true;
        for (String p : permissions) {
            if (PermissionChecker.checkSelfPermission(context, p) != PermissionChecker.PERMISSION_GRANTED) {
                hasPermission = false;
                break;
            }
        }

        if (hasPermission) {
            return true;   //拥有权限,返回成功
        } else {
            // Any result other than PERMISSION_GRANTED counts as missing, including a denial
            // reported through app ops.
            showPermissionDialog(context, fragment, permissions);
            return false;
        }
    }


    private void showPermissionDialog(final Context context, final Fragment fragment, final String... permissions) {
        // A still-open prompt on a live context suppresses this one; once that context is gone the
        // stale flag is ignored and a new dialog is shown.
        if (permissionDialogShowing && !isContextGone(dialogContext)) {
            return;
        }

        permissionDialogShowing = true; //防止重复弹出权限提示框
        // Records which context owns the open prompt, for the check above.
        dialogContext = new WeakReference<>(context);

        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle("提示");
        dialog.setMessage("未保证您正常，安全使用示例商城，需要获取您的权限,请允许");
        dialog.setPositiveButton("去允许", new DialogInterface.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                // Cleared before requesting, so a re-prompt from onRequestPermissionsResult is not
                // blocked by this dialog.
                permissionDialogShowing = false;
                if (isRuntimePermissionSupported(context)) {
                    if (fragment != null) {
                        // Request code 254 must match the value both onRequestPermissionsResult
                        // overloads test for.
                        fragment.requestPermissions(permissions, 254);
                    } else if (context instanceof Activity) {
                        // If there is no fragment and the context is not an Activity, the click
                        // only clears the flag and nothing is requested.
                        ActivityCompat.requestPermissions((Activity) context, permissions, 254);
                    }
                } else {
                    // 去系统设置界面
                    openAppSettings(context);
                }
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });

        // Not cancellable, so the positive button is the only way to close it and the only place
        // that resets permissionDialogShowing.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Handles the result of a permission request made with request code 254.
     *
     * @param activity
     * @param requestCode
     * @param permissions
     * @param grantResults
     * @return false if any permission was denied, true otherwise
     */
    public boolean onRequestPermissionsResult(Activity activity, int requestCode,
                                              @NonNull String[] permissions,
                                              @NonNull int[] grantResults) {
        // Results for any other request code are not checked and the method returns true.
        if (requestCode == 254) {
            for (int i = 0; i < grantResults.length; i++) {
                // A true rationale for a denied permission means the user has not yet chosen to
                // stop being asked, so a new prompt can still succeed.
                boolean shouldShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i]);
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    if (shouldShowRequestPermissionRationale) { // 还没有勾选"禁止后不再询问"
                        // Acts on the first denied entry only, re-prompting with the full list;
                        // for results [GRANTED, DENIED] index 1 triggers this and later entries
                        // are not examined.
                        getInstance().showPermissionDialog(activity, null, permissions);
                    } else {
                        // 去系统设置界面
                        getInstance().openAppSettings(activity);
                    }
                    return false;
                }
            }
        }
        // Also reached when grantResults is empty.
        return true;
    }

    /**
     * Handles the result of a permission request made from a fragment with request code 254.
     *
     * @param context
     * @param fragment
     * @param requestCode
     * @param permissions
     * @param grantResults
     * @return false if any permission was denied, true otherwise
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public boolean onRequestPermissionsResult(Context context, Fragment fragment,
                                              int requestCode, @NonNull String[] permissions,
                                              @NonNull int[] grantResults) {
        if (requestCode == 254) {
            if (fragment == null) {
                // Only thrown for request code 254; other codes return true even with a null
                // fragment.
                throw new NullPointerException("fragment is null");
            } else {
                for (int i = 0; i < grantResults.length; i++) {
                    // Uses the fragment's rationale check so the answer matches the fragment that
                    // made the request.
                    boolean shouldShowRequestPermissionRationale = fragment.shouldShowRequestPermissionRationale(permissions[i]);
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        if (shouldShowRequestPermissionRationale) { // 还没有勾选"禁止后不再询问"
                            getInstance().showPermissionDialog(context, fragment, permissions);
                        } else {
                            // 去系统设置界面
                            getInstance().openAppSettings(context);
                        }
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * 跳转到系统设置界面
     * @param context
     */
    public void openAppSettings(Context context) {
        ViewIdUtils.openAppSettings(context);
    }

    /**
     * 判断当前环境是否支持运行时权限的检查
     */
    private boolean isRuntimePermissionSupported(Context context) {
        // If the package lookup fails, targetSdkVersion stays 0 and the method returns false,
        // sending callers down the PermissionChecker and settings path.
        int targetSdkVersion = 0;
        try {
            final PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            targetSdkVersion = info.applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Both conditions are needed: for example, a device on API 30 running an app that targets
        // API 22 returns false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && targetSdkVersion >= Build.VERSION_CODES.M;
    }


    public interface PermissionInterface {
        public void call(boolean hasPermission);
    }
}
