package com.cyroza.rtc.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one loading dialog of the call screens.
 */
public class CustomProgressDialog {
    private static ProgressDialog dialog;

    /** Shows the message; a dialog still showing is closed first. */
    public static void showLoading(Context context, String message, boolean cancelable) {
        stopLoading();
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    public static void stopLoading() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}
