/*
 * Adds shared UI helpers to BaseMvpActivity: one lazily created loading dialog reused across
 * calls, toast shortcuts, and showing or hiding the soft keyboard. Every showLoadingDialog
 * overload ends in the two-argument version.
 */
package com.cyroza.ecmall.business.base.ui;

import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.cyroza.ecmall.core.common.view.LoadingDialog2;
import com.cyroza.mobile.frame.mvp.MvpView;
import com.cyroza.mobile.frame.mvp.Presenter;
import com.cyroza.mobile.widget.toast.ToastUtils;

public abstract class AbsMvpActivity<V extends MvpView, P extends Presenter<V>> extends BaseMvpActivity<V, P> {

	private LoadingDialog2 dialogLoading;

	/**
	 * 显示加载对话框；isCancel为true时可通过返回键或点击外部取消加载框
	 */
	public void showLoadingDialog(String loadingMessage, boolean isCancel) {
		// A finishing activity gets no dialog, because showing a window on an activity being torn
		// down can fail.
		if(isFinishing()){
			return;
		}
		if (dialogLoading == null) {
			dialogLoading = new LoadingDialog2(this);
		}
		// A dialog already on screen is closed and shown again, so the new message and cancel
		// flags apply.
		if (dialogLoading.isShowing()) {
			dialogLoading.dismiss();
		}
		dialogLoading.setCancelable(isCancel);
		dialogLoading.setCanceledOnTouchOutside(isCancel);
		dialogLoading.show(loadingMessage);
	}

	/**
	 * 显示加载对话框
	 */
	public void showLoadingDialog() {
		// Defaults are an empty message and a dialog that can be cancelled.
		showLoadingDialog("", true);
	}


	/**
	 * 显示加载对话框
	 */
	public void showLoadingDialog(String message) {
		showLoadingDialog(message, true);
	}
	/**
	 * 隐藏对话框
	 */
	public void dismissLoadingDialog() {
		if (dialogLoading != null && dialogLoading.isShowing()) {
			dialogLoading.dismiss();
		}
	}

	/**
	 * 显示文字Toast
	 */
	public void showToast(String text) {
		ToastUtils.showText(text);
	}

	/**
	 * 显示资源文字Toast
	 */
	public void showToast(int resId) {
		ToastUtils.showResource(resId);
	}

	/**
	 * 隐藏软键盘
	 */
	public void hideSoftInputKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden through the focused view's window token; with no focused view or
		// no token nothing happens.
		View v = getCurrentFocus();
		if (v != null) {
			IBinder iBinder = v.getWindowToken();
			if (iBinder != null && imm.isActive()) {
				imm.hideSoftInputFromWindow(iBinder, 0);
			}
		}
	}

	/**
	 * 显示软键盘
	 */
	public void showSoftInputKeyboard(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
	}

	/***
	 * 是否显示浅色状态栏
	 */
	@Deprecated
	protected boolean showLightStatusBar() {
		// Both deprecated status-bar flags return true unless a subclass overrides them.
		return true;

	}

	/***
	 * 是否显示透明状态栏
	 */
	@Deprecated
	protected boolean showTransparencyStatusBar() {
		return true;
	}
}
