/*
 * Shows a message that can be closed only through its single button, which also finishes the
 * activity. onDestory dismisses the message if it is still showing.
 */
package com.megvii.gomelivenesslib.util;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * 活体检测页面的提示框：确定后关闭页面
 */
public class DialogUtil {
    private final Activity activity;
    private AlertDialog dialog;

    public DialogUtil(Activity activity) {
        this.activity = activity;
    }

    public void showDialog(String message) {
        // Non-cancelable, so back presses and outside taps do not close it.
        dialog = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("确定", (d, which) -> activity.finish())
                .show();
    }

    public void onDestory() {
        // Dismissing before the activity goes away avoids a leaked window.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
