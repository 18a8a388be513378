/*
 * A loading dialog with a guarded factory that returns null rather than a dialog it could not
 * show.
 */
package com.cyroza.ecmall.business.share.loading;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.MotionEvent;

import com.cyroza.ecmall.business.share.R;

public class TaskLoadingDialog extends LoadingDialog {

	public TaskLoadingDialog(Context context) {
		super(context, R.style.task_gtheme_loading);
	}

	/**
	 * Returns null for a null context, a finishing Activity or an exception from show, so callers
	 * must null-check before dismissing. Cancel behaviour comes from cancelable and
	 * onCancelListener.
	 */
	public static TaskLoadingDialog create(Context context, String message, boolean cancelable, DialogInterface.OnCancelListener onCancelListener) {
		if (context == null) {
			return null;
		}
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			return null;
		}
		TaskLoadingDialog dialog = new TaskLoadingDialog(context);
		dialog.setCancelable(cancelable);
		dialog.setOnCancelListener(onCancelListener);
		try {
			dialog.show();
		} catch (Exception e) {
			return null;
		}
		return dialog;
	}

	/**
	 * Consumes every touch so it does not fall through to Dialog's default touch-outside handling.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}
}
