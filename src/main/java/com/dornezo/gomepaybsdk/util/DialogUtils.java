package com.dornezo.gomepaybsdk.util;

import android.content.Context;
import android.content.DialogInterface;

import com.dornezo.gomepaybsdk.view.CommonDialog;

/** 两个按钮的提示框 */
public class DialogUtils {

    /** Shows and returns the dialog; each button closes it and then calls its listener (may be null). */
    public static CommonDialog showDialog(Context context, String title, String message, String leftText, String rightText,
                                          boolean cancelable, DialogInterface.OnClickListener leftListener,
                                          DialogInterface.OnClickListener rightListener) {
        CommonDialog dialog = new CommonDialog(context, title, message, leftText, rightText, leftListener, rightListener);
        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog;
    }
}
