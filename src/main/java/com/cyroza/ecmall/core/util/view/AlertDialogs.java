/*
 * Static helpers that build a dialog and show it at once. The plain alert uses the platform
 * AlertDialog with one positive button. The confirm dialogs use CustomDialog.Builder with two
 * buttons, and the shorter confirm overload forwards to the longer one. Loading dialogs are handed
 * to LoadingDialog2, and its null result passes straight back to the caller.
 */
package com.cyroza.ecmall.core.util.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.cyroza.ecmall.widget.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class AlertDialogs {

    public static AlertDialog showAlertDialog(Context ctx, String title, CharSequence msg,
                                              String okText, DialogInterface.OnClickListener click, boolean cancelable) {
        // The builder is used only to create the dialog. Title, message, button and cancel flag
        // are then set on the dialog itself, and it is shown before it is returned.
        AlertDialog dialog = new AlertDialog.Builder(ctx).create();
        dialog.setTitle(title);
        dialog.setMessage(msg);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, okText, click);
        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog;
    }

    public static LoadingDialog2 showLoadingDialog(Context ctx, String title, boolean cancelable,
                                                   DialogInterface.OnCancelListener cancelListener) {
        // The result is null when the context is null, the activity is finishing or showing fails,
        // so callers must check it.
        return LoadingDialog2.showLoading(ctx, title, cancelable, cancelListener);
    }
    /**
     * 提示(取消按钮使用默认监听)
     *
     * @param ctx
     *            上下文
     * @param msg
     *            提示信息
     * @param okText
     *            确认按钮文本
     * @param okCInter
     *            确定按钮监听
     */
    public static void showConfirmDialog(final Context ctx, String title, String msg,
                                         String neText,String okText, DialogInterface.OnClickListener okCInter) {
        // A null negative listener makes the longer overload install its default dismiss listener.
        showConfirmDialog(ctx, title, msg, neText, null, okText, okCInter);
    }

    /**
     * 提示
     *
     * @param ctx
     *            上下文
     * @param msg
     *            提示信息
     * @param okText
     *            确认按钮文本
     * @param okCInter
     *            确定按钮监听
     * @param negCInter
     *            取消按钮监听
     */
    public static void showConfirmDialog(final Context ctx, String title, String msg,
                                         String neText, DialogInterface.OnClickListener negCInter,String okText, DialogInterface.OnClickListener okCInter) {
        final CustomDialog.Builder builder = new CustomDialog.Builder(ctx);
        // A null or empty title falls back to the R.string.movie_tip resource, so the dialog
        // always has a title.
        if (TextUtils.isEmpty(title)) {
            title = ctx.getString(R.string.movie_tip);
        }
        builder.setTitle(title);
        builder.setMessage(msg);
        // A missing listener, here or for the positive button below, is replaced by one that
        // dismisses the dialog and reports the click to SensorsData. Each button therefore at
        // least closes the dialog.
        if (negCInter == null) {
            negCInter = new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            };
        }
        if (okCInter == null) {
            okCInter = new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            };
        }
        builder.setPositiveButton(okText, okCInter);
        builder.setNegativeButton(neText, negCInter);
        Dialog dialog = builder.create();
        // Back press can cancel the dialog, but a touch outside it cannot, so the user must pick a
        // button or go back.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

}
