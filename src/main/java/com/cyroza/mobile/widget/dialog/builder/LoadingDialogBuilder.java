package com.cyroza.mobile.widget.dialog.builder;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * A dialog with a spinning progress and the message, shown while work runs.
 */
public class LoadingDialogBuilder extends DialogBuilder {
    public LoadingDialogBuilder(Context context) {
        super(context);
    }

    @Override
    public Dialog build() {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setIndeterminate(true);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside && cancelable);
        return dialog;
    }
}
