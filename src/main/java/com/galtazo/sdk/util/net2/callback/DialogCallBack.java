/*
 * Shows a loading dialog for the length of a request and lets the back key abandon it. start()
 * creates and shows the dialog before handing over to JsonCallBack.start(), which calls onStart().
 * Success and failure close the dialog before passing results on to onSuccess and onFailure. Once
 * back is pressed, cancelled stays set, so every later result and finish call on this object
 * returns without reaching the on-hooks.
 */
package com.galtazo.sdk.util.net2.callback;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.dornezo.gomepaybsdk.view.LoadingDialog;

/**
 * 带弹窗的请求回调
 */
public class DialogCallBack<T> extends JsonCallBack<T> {

	/**
	 * Created lazily in start() and set to null by dismissDialog(). onFinish therefore receives
	 * null after a result has closed the dialog, or when showDialog is false.
	 */
	private LoadingDialog dialog;
	private Context context;
	private boolean showDialog;
	private boolean cancelled;

	public DialogCallBack(Context context) {
		this(context, true);
	}

	public DialogCallBack(Context context, boolean showDialog) {
		this.showDialog = showDialog;
		this.context = context;
	}

	@Override
	public void start() {
		if (showDialog) {
			if (null == dialog && showDialog) {
				dialog = new LoadingDialog(context);
			}
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						cancelled = true;
						dismissDialog();
						return true;
					}
					return false;
				}
			});
			dialog.show();
		}
		super.start();
	}

	@Override
	public void failure(String code, String errData, String or, Exception rexception) {
		if (cancelled) {
			return;
		}
		if (showDialog) {
			dismissDialog();
		}
		onFailure(code, errData, or, rexception);
	}

	@Override
	public void success(String code, T data) {
		if (cancelled) {
			return;
		}
		if (showDialog) {
			dismissDialog();
		}
		onSuccess(code, data);
	}

	/**
	 * Calls onFinish(LoadingDialog) instead of super.finish(), so the no-argument
	 * JsonCallBack.onFinish() is not called for this class.
	 */
	@Override
	public void finish() {
		if (cancelled) {
			return;
		}
		onFinish(dialog);
	}

	public void onFailure(String code, String errData, String or, Exception rexception) {
	}

	public void onSuccess(String code, T data) {

	}

	public void onStart() {
	}

	public void onFinish(LoadingDialog dialog) {
	}

	final void dismissDialog() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}
}
