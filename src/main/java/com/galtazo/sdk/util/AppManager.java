/*
 * Holds at most one loading dialog at a time in a static field. It also puts buttons into a busy
 * state by setting their text and disabling clicks.
 */
package com.galtazo.sdk.util;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.dornezo.gomepaybsdk.view.LoadingDialog;

/**
 * SDK 页面的加载框，与发送验证码等按钮的加载状态
 */
public final class AppManager {

	/**
	 * Shared by every page. showLoading dismisses the previous dialog before creating a new one.
	 */
	private static Dialog loading;

	/**
	 * 关闭正在显示的加载框（页面销毁时调用）
	 */
	public static void finishAll() {
		if (loading != null && loading.isShowing()) {
			loading.dismiss();
		}
		// Cleared even when the dialog was not showing, so a later showLoading always builds a
		// fresh dialog.
		loading = null;
	}

	public static void showLoading(Context context) {
		dismissLoading();
		loading = new LoadingDialog(context);
		loading.show();
	}

	public static void dismissLoading() {
		finishAll();
	}

	/**
	 * 按钮显示加载中的文字，加载结束前不再响应点击
	 */
	public static void showButtonLoading(Context context, TextView button, String text) {
		button.setText(text);
		button.setClickable(false);
	}

	public static void hideButtonLoading(TextView button) {
		// Re-enables clicks only; the button keeps the text set during loading.
		button.setClickable(true);
	}
}
