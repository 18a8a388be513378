/*
 * A translucent activity whose only content is a dialog asking the user to grant the overlay
 * permission that the minimized call window needs. The dialog's button starts FloatVideoManager's
 * permission request and sets requestPermission. When the user comes back and onResume finds the
 * permission granted, it posts a TYPE_FLOAT_PERMISSION event and finishes. finish then routes
 * onward while isShowNotice is set: it minimizes the meeting if the overlay permission is held, or
 * opens NotificationDialogActivity when neither notifications nor the overlay permission are
 * allowed.
 */
package com.cyroza.rtc;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.cyroza.rtc.model.GoodsInfoEvent;
import com.cyroza.rtc.ui.MeetingHelper;
import com.cyroza.rtc.ui.floatvideo.FloatVideoManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;

public class FloatPermissionDialogActivity extends AppCompatActivity {

    AlertDialog alertDialog;

    /**
     * Set only by the dialog's button. It lets onResume tell a return from the permission request
     * apart from the first resume.
     */
    private boolean requestPermission = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The window flag is added before super.onCreate, so the translucent status bar is part of
        // the window from the start.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        super.onCreate(savedInstanceState);
        try {
            // A failure while building or showing the dialog is only printed, which leaves the
            // activity open with no dialog.
            showNotificatioDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showNotificatioDialog() {
        // A new dialog is built when none exists or the current one is not showing. A dialog that
        // is already showing is reused.
        if (alertDialog == null || !alertDialog.isShowing()) {
            alertDialog = new AlertDialog.Builder(this)
                    .setTitle("\u6d6e\u7a97\u6743\u9650\u672a\u83b7\u53d6")
                    .setMessage("\u4f60\u7684\u624b\u673a\u6ca1\u6709\u6388\u6743\u83b7\u5f97\u6d6e\u7a97\u6743\u9650\uff0c\u89c6\u9891\u8bed\u97f3\u901a\u8bdd\u6700\u5c0f\u5316\u4e0d\u80fd\u6b63\u5e38\u4f7f\u7528")
                    .setPositiveButton("\u5f00\u542f", null).create();
        }
        //设置对话框点击外部不消失
        alertDialog.setCanceledOnTouchOutside(false);
        // The button's listener is set once the dialog shows, because getButton returns the button
        // only then. A listener set on the button itself keeps the dialog from dismissing on
        // click, so it stays up while the user is in settings.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        FloatVideoManager.applyPermission(FloatPermissionDialogActivity.this);
                        requestPermission = true;
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        });
        // Cancelling the dialog, for example with back, finishes the activity, and the routing in
        // finish then runs.
        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        alertDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (FloatVideoManager.checkPermission(this)) {
            // Without a prior button press, nothing happens even when the permission is granted,
            // and the dialog stays up.
            if (requestPermission) {
                EventBus.getDefault().post(new GoodsInfoEvent(MeetingHelper.TYPE_FLOAT_PERMISSION, ""));
                finish();
            } else {
                requestPermission = false;
            }
        }
    }

    @Override
    public void finish() {
        //通话中最小化则启动浮窗界面
        if (GMeetingManager.getInstance().isShowNotice && FloatVideoManager.checkPermission(this)) {
            // The dialog is dismissed before leaving, so its window is not left attached to a
            // finishing activity.
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
                alertDialog = null;
            }
            GMeetingManager.getInstance().onMinimize(this);
        }else if (GMeetingManager.getInstance().isShowNotice&&!NotificationUtils.areNotificationsEnabled(this)&&!FloatVideoManager.checkPermission(this)) {//既无通知权限，也无浮窗权限
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
                alertDialog = null;
            }
            // Starts NotificationDialogActivity only when notifications and the overlay are both
            // disallowed.
            this.startActivity(new Intent(FloatPermissionDialogActivity.this, NotificationDialogActivity.class));
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Covers a destroy that does not go through finish, such as a configuration change.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
            alertDialog = null;
        }
        super.onDestroy();
    }
}
