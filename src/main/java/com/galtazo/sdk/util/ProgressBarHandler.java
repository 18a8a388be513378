/*
 * Drives a ProgressBar from page-load progress values, and becomes a no-op once released.
 */
package com.galtazo.sdk.util;

import android.view.View;
import android.widget.ProgressBar;

/**
 * 网页加载进度条：加载中显示进度，加载完成（100）后隐藏
 */
public final class ProgressBarHandler {

	private ProgressBar progressBar;

	public ProgressBarHandler(ProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	public void setProgress(int progress) {
		if (progressBar == null) {
			return;
		}
		progressBar.setProgress(progress);
		// Hidden at 100 or above and visible for any lower value, so a new load shows the bar
		// again.
		progressBar.setVisibility(progress >= 100 ? View.GONE : View.VISIBLE);
	}

	public void release() {
		// After release, setProgress ignores every call.
		progressBar = null;
	}
}
