package com.cyroza.ecmall.business.login.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * A two-button question: the title, optionally a view of its own, the first button (the one that
 * declines) and the second (the one that goes on), each with its listener.
 */
public class DialogUtil2 {

    public static AlertDialog showDialog(Context context, View view, String title,
                                         String negativeText, DialogInterface.OnClickListener negativeListener,
                                         String positiveText, DialogInterface.OnClickListener positiveListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title)
                .setNegativeButton(negativeText, negativeListener)
                .setPositiveButton(positiveText, positiveListener);
        if (view != null) {
            builder.setView(view);
        }
        return builder.show();
    }
}
