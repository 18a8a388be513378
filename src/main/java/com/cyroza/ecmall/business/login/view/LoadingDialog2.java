/*
 * Shows a loading dialog through a static factory that declines to show it when the context is
 * null or is a finishing Activity. The dialog spans the screen width, wraps its content height and
 * is centred horizontally. It swallows touches on itself.
 */
package com.cyroza.ecmall.business.login.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.cyroza.ecmall.login.R;

public class LoadingDialog2 extends Dialog {

    /**
     * The window attributes are set before setContentView. MATCH_PARENT width with WRAP_CONTENT
     * height makes the dialog span the screen horizontally.
     */
    public LoadingDialog2(@NonNull Context context) {
        super(context, R.style.gtheme_Style_Dialog_Loading);
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams windowAttribute = window.getAttributes();
            windowAttribute.gravity = Gravity.CENTER_HORIZONTAL;
            windowAttribute.width = WindowManager.LayoutParams.MATCH_PARENT;
            windowAttribute.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(windowAttribute);
        }
        setContentView(R.layout.loadingdialog_with_message);
    }


    /**
     * Returns the shown dialog, or null in three cases: the context is null, the Activity is
     * finishing, or show() throws. Callers must null-check the result before dismissing it.
     */
    public static LoadingDialog2 showLoading(Context context, String message, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        if(context==null){
            return null;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }
        LoadingDialog2 dialog = new LoadingDialog2(context);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        try {
            dialog.show();
            return dialog;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Returning true consumes every touch the dialog's views leave unhandled. That bypasses
     * Dialog's default handling, which can cancel the dialog on an outside touch.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
