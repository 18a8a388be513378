/*
 * Builds an AlertDialog whose left button is the negative one and whose right button is the
 * positive one; each button wraps the caller's listener.
 */
package com.dornezo.gomepaybsdk.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 收银台的提示框：标题、内容与左右两个按钮；点按钮先关闭，再通知各自的监听
 */
public class CommonDialog extends AlertDialog {

    public CommonDialog(Context context, String title, String message, String leftText, String rightText,
                        final DialogInterface.OnClickListener leftListener,
                        final DialogInterface.OnClickListener rightListener) {
        super(context);
        setTitle(title);
        setMessage(message);
        setButton(BUTTON_NEGATIVE, leftText, (dialog, which) -> {
            // The dialog is dismissed before the listener runs, and a null listener still closes
            // it.
            dialog.dismiss();
            if (leftListener != null) {
                leftListener.onClick(dialog, which);
            }
        });
        setButton(BUTTON_POSITIVE, rightText, (dialog, which) -> {
            dialog.dismiss();
            if (rightListener != null) {
                rightListener.onClick(dialog, which);
            }
        });
    }
}
