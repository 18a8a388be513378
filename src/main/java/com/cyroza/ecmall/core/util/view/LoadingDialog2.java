/*
 * Loading dialog on BaseDialog2 with the task_gtheme_loading style. It is shown through
 * showLoading, which returns null instead of throwing when the dialog cannot be shown.
 */
package com.cyroza.ecmall.core.util.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.MotionEvent;

import com.cyroza.ecmall.theme.dialog.BaseDialog2;
import com.cyroza.ecmall.widget.R;

public class LoadingDialog2 extends BaseDialog2 {
    public LoadingDialog2(Context context) {
        super(context, R.style.task_gtheme_loading);
    }

    public static LoadingDialog2 showLoading(Context ctx, String title, boolean cancelable,
                                           DialogInterface.OnCancelListener cancelListener) {
        // A null context or a finishing activity gives null without creating a dialog.
        if (ctx == null) {
            return null;
        }

        if (ctx instanceof Activity) {
            if (((Activity) ctx).isFinishing()) {
                return null;
            }
        }

        LoadingDialog2 dialog =  new LoadingDialog2(ctx);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);


        // Any exception from show() is swallowed and turns into a null result.
        try{
            dialog.show();
            return dialog;
        }catch (Exception e){

        }

        return null;
    }

    /**
     * Returning true consumes every touch event that reaches the dialog.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
