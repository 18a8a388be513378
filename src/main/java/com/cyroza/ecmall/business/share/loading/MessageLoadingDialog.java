/*
 * Adds a factory that shows a TaskLoadingDialog with a message, returning null if showing throws.
 */
package com.cyroza.ecmall.business.share.loading;

import android.content.Context;
import android.content.DialogInterface;
import android.view.MotionEvent;

public class MessageLoadingDialog extends TaskLoadingDialog {

    public MessageLoadingDialog(Context context) {
		super(context);
	}

    /**
     * Unlike TaskLoadingDialog.create, this does not reject a null context or a finishing
     * Activity; those only surface as a null return if show throws.
     */
    public static MessageLoadingDialog createWithMessage(Context context, String message, boolean cancelable,
			                                             DialogInterface.OnCancelListener onCancelListener) {

    	MessageLoadingDialog dialog = new MessageLoadingDialog(context);
		dialog.setCancelable(cancelable);
		dialog.setOnCancelListener(onCancelListener);
		try {
			dialog.showWithMessage(message);
		} catch (Exception e) {
			dialog = null;
		}
		return dialog;
	}

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
