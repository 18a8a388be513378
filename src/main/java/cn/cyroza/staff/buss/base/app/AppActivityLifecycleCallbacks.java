/*
 * Watches every activity of the app to keep app-wide state in step with what is on screen. Started
 * activities are counted to flip a foreground/background flag. Each saved instance state records
 * the process id, so that a restore into a new process restarts the app at its launch screen. Each
 * logged-in page's content is wrapped in a watermark layer on start, and each resume checks three
 * runtime permissions, showing a confirm dialog until they are granted. One dialog field is shared
 * by all activities, so resume, destroy and the dialog's own callback each look at its owner
 * before showing, dismissing or dropping it.
 */
package cn.cyroza.staff.buss.base.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cn.cyroza.staff.buss.base.R;
import cn.cyroza.staff.buss.base.im.ImBase;
import cn.cyroza.staff.buss.base.ui.ActivityStack;
import cn.cyroza.staff.buss.base.util.Logger2;
import cn.cyroza.staff.buss.base.util.WaterMarkHelper;
import cn.cyroza.staff.buss.base.widget.ConfirmDialog;
import cn.cyroza.staff.buss.base.widget.WaterMarkFrameLayout;

import com.cyroza.ecmall.core.util.ActivityStackManager;
import com.cyroza.ecmall.gpermission.GomePermissionManager;
import com.cyroza.ecmall.gpermission.PermissionCallback;
import com.cyroza.ecmall.gpermission.PermissionCallbackManager;
import com.cyroza.ecmall.gpermission.PermissionItem;
import com.cyroza.ecmall.gpermission.PermissionUtils;
import com.cyroza.ecmall.gpermission.util.PermissionMessageBuilder;
import com.cyroza.mobile.frame.router.GRouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.SoftReference;
import java.util.Arrays;
import java.util.List;

public class AppActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * Counts activities between onStart and onStop, and reaching zero in onActivityStopped marks
     * the app as in background. Going from A to B starts B (count 2) before A stops (count 1), so
     * switching screens never reaches zero.
     */
    private int startedCount;

    private boolean inBackground;
    private boolean pidChanged;
    private String pidKey = "PID";
    /**
     * These names are matched against getLocalClassName(), which gives the full class name for an
     * activity outside the app's package, so entries here are full names.
     */
    private List<String> excludedActivities = Arrays.asList(
            "com.cyroza.ecmall.zhibobus.zhubo.ui.ZhuBoRoomActivity"
    );

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        Logger2.logError("activity", activity.getLocalClassName() + "onCreate");
        // Only a restored activity has a bundle, so a fresh launch skips the pid check. A bundle
        // without the key yields 0 from getInt, which counts as a changed pid.
        if (bundle != null) {
            int pid = bundle.getInt(pidKey);
            int currentPid = android.os.Process.myPid();
            pidChanged = pid != currentPid;
            Logger2.logError("PID", "app pid changed ! " + "now is " + currentPid + " lastPid is " + pid);
            // The static guard lets only the first restored activity in a new process start the
            // restart; later restored activities in that process skip it.
            if (pidChanged && !AppBuss.isLaunchRestart) {
                AppBuss.isLaunchRestart = true;
                AppBuss.isPidChanged = pidChanged;
                restartToLaunch(activity);
            }
        }
        ActivityStack.getInstance().setCurrentActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        // inBackground is true only after the count fell to zero, so this fires once per return
        // from background and not on every screen change.
        if (inBackground) {
            onAppForeground(activity);
        }
        Logger2.logError("activity", activity.getLocalClassName() + "onStart");

        //添加水印
        applyWaterMark(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ActivityStack.getInstance().setCurrentActivity(activity);
        // the IM module opens its video guide's dialog and chats over this one
        ActivityStackManager.getInstance().setTopActivity(activity);
        // Runs on every resume, so coming back after the permissions were granted elsewhere
        // dismisses the dialog through the else branch in checkPermissions.
        checkPermissions(activity);
        AppBuss.mCurrentActivityName = activity.getLocalClassName();
        Logger2.logError("activity", activity.getLocalClassName() + "onResume");
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
        if (startedCount == 0) {
            onAppBackground(activity);
        }
        Logger2.logError("activity", activity.getLocalClassName() + "onStop");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        int currentPid = android.os.Process.myPid();
        // If the system kills the process and later recreates this activity, the pid stored here
        // differs from the new one, and onActivityCreated detects that.
        bundle.putInt(pidKey, currentPid);
        Logger2.logError("PID", "save app pid  " + currentPid);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Logger2.logError("activity", activity.getLocalClassName() + "onDestroy");

        // Activities are looked up under the destroyed activity's class name; only the first entry
        // is finished, and only if its soft reference has not been cleared.
        List<SoftReference<Activity>> permissionActivityListeners = PermissionCallbackManager.getInstance().getActivities(activity.getClass().getName());
        if (permissionActivityListeners != null && permissionActivityListeners.size() > 0) {
            Logger2.logError("onActivityDestroyed", "permissionActivityListeners.size:" + permissionActivityListeners.size());
            SoftReference<Activity> softReference = permissionActivityListeners.get(0);
            if (softReference != null && softReference.get() != null) {
                softReference.get().finish();
            }
        }

        // Matching is by local class name, so a dialog owned by another instance of the same
        // activity class is dismissed as well.
        if (permissionDialog != null && permissionDialog.isShowing() && permissionDialog.getOwnerActivity() != null && permissionDialog.getOwnerActivity().getLocalClassName().equals(activity.getLocalClassName())) {
            permissionDialog.dismiss();
        }
        // Reference equality: the field is dropped only when this exact instance owned the dialog,
        // so it stops holding the destroyed activity.
        if (permissionDialog != null && permissionDialog.getOwnerActivity() == activity) {
            permissionDialog = null;
        }

    }

    /**
     * Runs on every start, so the instanceof check keeps a page from being wrapped twice. A
     * content view with no child or with several children is left as it is.
     */
    private void applyWaterMark(Activity activity) {
        //排除列表中的页面不加水印
        if (isExcludedActivity(activity)) {
            return;
        }
        //未登录
        if (!UserSessionManager.getInstance().loggedIn) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        if (content.getChildCount() != 1) {
            return;
        }
        View child = content.getChildAt(0);
        if (child instanceof WaterMarkFrameLayout) {
            return;
        }

        //生成水印
        content.removeAllViews();
        // The child was detached by removeAllViews just above; a view can have only one parent, so
        // adding it to the new layout while still attached would throw IllegalStateException.
        WaterMarkFrameLayout layout = new WaterMarkHelper().createWaterMarkLayout(activity);
        layout.addView(child);
        content.addView(layout);

    }

    private boolean isExcludedActivity(Activity activity) {
        if (activity == null) {
            return false;
        }
        String name = activity.getLocalClassName();
        if (excludedActivities.contains(name)) {
            return true;
        }
        return false;
    }

    /**
     * Posts a new ImBase event on the default EventBus each time the app comes back from
     * background.
     */
    private void onAppForeground(final Activity activity) {
        inBackground = false;
        AppBuss.isAppBackground = false;
        //发送IM事件
        org.greenrobot.eventbus.EventBus.getDefault().post(new ImBase());
    }

    private void onAppBackground(Activity activity) {
        inBackground = true;
        AppBuss.isAppBackground = true;
    }


    private ConfirmDialog permissionDialog;

    private void checkPermissions(Activity activity) {
        if (activity.getLocalClassName().contains("LaunchActivity") || activity.getLocalClassName().contains("GomePermissionActivity")) {
            return;
        }
        List<String> ungrantedPermissions = PermissionUtils.getUngrantedPermissions((Context) activity, PermissionConfig.getPermissionNames());
        if (ungrantedPermissions.size() != 0) {
            showPermissionDialog(activity);
        } else {
            if (permissionDialog != null && permissionDialog.isShowing()) {
                permissionDialog.dismiss();
            }
        }
    }

    /**
     * Package-private, so DismissAndRestartListener can call it. Routes to the launch screen from
     * the given activity with task flags and an is_launch_restart extra set to true.
     */
    final void restartToLaunch(Activity activity) {
        GRouter.getInstance()
                .build("/GomeStaff/LaunchActivity")
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .withBoolean("is_launch_restart", true)
                .navigation(activity);
    }

    /**
     * A showing dialog owned by the same activity class is left alone. A showing dialog owned by
     * another class is dismissed, unless that owner is finishing, and replaced by a new dialog for
     * this activity. In every other case a new dialog is created.
     */
    private void showPermissionDialog(Activity activity) {
        if (permissionDialog != null && permissionDialog.isShowing() && permissionDialog.getContext() != null && permissionDialog.getOwnerActivity() != null) {
            if (permissionDialog.getOwnerActivity() == null) {
                permissionDialog.dismiss();
            } else if (permissionDialog.getOwnerActivity().getLocalClassName().equals(activity.getLocalClassName())) {
                if (permissionDialog.isShowing()) {
                    return;
                }
                permissionDialog.show();
            } else {
                // A finishing owner's dialog is not dismissed here; onActivityDestroyed dismisses
                // it when that owner is destroyed.
                if (!permissionDialog.getOwnerActivity().isFinishing()) {
                    permissionDialog.dismiss();
                }
                createPermissionDialog(activity);
            }
        } else {
            createPermissionDialog(activity);
        }

    }

    /**
     * Replaces the field without dismissing any earlier dialog, so callers dismiss first where
     * that matters. The OK button starts the request, and the dialog stays open until the result
     * callback closes it.
     */
    private void createPermissionDialog(final Activity activity) {
        String message = PermissionMessageBuilder.buildPermissionMessage(activity, PermissionConfig.getPermissionNames());
        permissionDialog = new ConfirmDialog(activity, R.style.bu_GDialog);
        permissionDialog.setOwnerActivity(activity);
        permissionDialog.setMessage(message);
        permissionDialog.setOkText("好的");
        permissionDialog.setOkClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                requestPermissions(activity, PermissionConfig.getPermissionItems(), new PermissionCallback() {
                    @Override
                    public void onGomePermission(@NonNull String[] perNames, @NonNull int[] stats) {
                        // With exactly three results and any of them not granted, the dialog stays
                        // open. With all granted, or with a result array of another length, it is
                        // dismissed; for example, stats {0, -1, 0} keeps it open.
                        if (stats.length == 3 && (stats[0] != PackageManager.PERMISSION_GRANTED || stats[1] != PackageManager.PERMISSION_GRANTED || stats[2] != PackageManager.PERMISSION_GRANTED)) {
                            return;
                        }
                        // Reads the field when the result arrives, so if another activity has
                        // replaced the dialog in the meantime, that newer one is dismissed.
                        if (permissionDialog != null) {
                            permissionDialog.dismiss();
                        }
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // show() can throw, for example when the activity's window is already gone; the error is
        // swallowed and the field still holds the unshown dialog.
        try {
            permissionDialog.show();
        } catch (Exception e) {
            /*ignore*/
        }
    }

    //申请权限
    private void requestPermissions(Activity activity, PermissionItem[] permissionItems, PermissionCallback permissionCallback) {
        GomePermissionManager permissionManager = new GomePermissionManager.Builder(permissionItems).setGomePermissionListener(permissionCallback).setDialogCancel(false).builder();
        permissionManager.request(activity);
    }

}
