/*
 * Shows a dialog that cannot be dismissed, over an activity with a translucent status bar, saying
 * a call is in progress while notification or floating-window permission is missing. "进入" only
 * closes the activity. "退出" closes it and calls GMeetingManagerHelper.hangup. While the activity
 * lives, a LocalBroadcastManager receiver listens for the LOCALBROADCAST action and finishes the
 * activity without animation, so other code can close this screen. The receiver is registered in
 * onCreate before the dialog shows and unregistered in onDestroy. The back key is swallowed.
 */
package com.cyroza.rtc;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class NotificationDialogActivity extends AppCompatActivity {

    /**
     * The broadcast action that closes this activity. A local broadcast with this action makes
     * NotificationBroadcastReceiver call finish.
     */
    public static final String LOCALBROADCAST = "com.cyroza.rtc.NotificationDialogActivity";
    AlertDialog dialog;
    private NotificationBroadcastReceiver broadcastReceiver;
    /**
     * Taken from the "groupType" intent extra, and 0 when the extra is absent.
     */
    private int groupType = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The window flag is added before super.onCreate, so the status bar is translucent from
        // the first layout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            groupType = getIntent().getIntExtra("groupType",0);
        }
        // The receiver is registered before the dialog appears, so a close broadcast sent while
        // the dialog is up still finishes the activity.
        registerBroadcast();
        showNotificatioDialog();
    }

    private void showNotificatioDialog(){
        // A new dialog is built only when none exists or the current one is hidden. show() below
        // runs in both cases.
        if(dialog == null || !dialog.isShowing()) {
            dialog = new AlertDialog.Builder(this)
                    .setTitle("通知或浮窗权限未获取")
                    .setMessage("您有正在进行中视频语音通话")
                    .setNegativeButton("进入", new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            //进入
                            Log.e("TRTC", "=========showNotificatioDialog");
                            // Finishes the activity without hanging up, so the call goes on.
                            finish();
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    }).setPositiveButton("退出", new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                            // Hangs up through the helper after finish has been requested, passing
                            // this activity as the context.
                            GMeetingManagerHelper.hangup(NotificationDialogActivity.this);
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    }).create();
        }
        // Together with the next line, this blocks dismissal by the back key and by touches
        // outside, so only the two buttons close the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        // Dismisses a dialog that is still showing before the activity is destroyed, so no dialog
        // window outlives its activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        unRegisterBroadcast();
        super.onDestroy();
    }

    private void registerBroadcast(){
        IntentFilter intentFilter = new IntentFilter(LOCALBROADCAST);
        broadcastReceiver = new NotificationBroadcastReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver,intentFilter);
    }

    private void unRegisterBroadcast(){
        // The null check covers the case where registerBroadcast never ran.
        if (broadcastReceiver != null){
            LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for back to consume it, so back does not close the activity. Every other
        // key returns false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }

    private class NotificationBroadcastReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
            // Passing 0 for both animations removes the exit transition after finish.
            overridePendingTransition(0, 0);
        }
    }
}
