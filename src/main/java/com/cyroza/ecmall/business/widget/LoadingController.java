/*
 * Wraps a single, lazily created LoadingDialog2 for a context and re-shows it with a hint and
 * cancel behavior on each request.
 */
package com.cyroza.ecmall.business.widget;

import android.app.Activity;
import android.content.Context;

import com.cyroza.ecmall.core.common.view.LoadingDialog2;

public class LoadingController {

    private final Context context;
    private LoadingDialog2 dialog;

    public LoadingController(Context context) {
        this.context = context;
    }

    public void show() {
        showDialog("", true);
    }

    public void showDialog(String hintText, boolean canbebACK) {// 点击ACK键，界面的loading状态是否还在
        // Skips showing when the context is an Activity that is finishing; a non-Activity context
        // always proceeds.
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            if (dialog == null) {
                dialog = new LoadingDialog2(context);
            }

            // A visible dialog is dismissed first so it is shown again with the new settings.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }

            dialog.setCancelable(canbebACK);
            dialog.setCanceledOnTouchOutside(canbebACK);
            dialog.show(hintText);
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
