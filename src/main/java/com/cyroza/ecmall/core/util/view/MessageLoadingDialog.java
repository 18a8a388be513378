/*
 * LoadingDialog2 variant whose factory passes a message to show(String). Like its parent, it
 * reports failure by returning null.
 */
package com.cyroza.ecmall.core.util.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.MotionEvent;

public class MessageLoadingDialog extends LoadingDialog2 {

    public MessageLoadingDialog(Context context) {
        super(context);

    }

    public static MessageLoadingDialog showWithMessage(Context ctx, String msg, boolean cancelable,
                                                       DialogInterface.OnCancelListener cancelListener) {
        // No null-context or finishing-activity check happens here. Only an exception from show
        // leads to the null return.
        MessageLoadingDialog dialog = new MessageLoadingDialog(ctx);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        try {
            dialog.show(msg);
            return dialog;
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Consumes all touch events, as the parent does.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
