package com.galtazo.sdk.util;

import android.app.Dialog;

/**
 * SDK 页面的加载框
 */
public final class AppManager {

	private static Dialog loading;

	/**
	 * 关闭正在显示的加载框（页面销毁时调用）
	 */
	public static void finishAll() {
		if (loading != null && loading.isShowing()) {
			loading.dismiss();
		}
		loading = null;
	}
}
