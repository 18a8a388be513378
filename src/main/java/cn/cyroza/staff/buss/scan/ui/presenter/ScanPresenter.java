/*
 * MVP presenter that forwards each call to its attached ScanView: title views, the function view,
 * listeners and title bar setup, picking and decoding a local QR image, error tips and result
 * display. The last four methods check getView for null first, so they do nothing when no view is
 * attached; the others call the view directly and need one to be attached.
 */
package cn.cyroza.staff.buss.scan.ui.presenter;

import android.view.View;

import cn.cyroza.staff.buss.scan.ui.qrcode.ScanView;

import com.cyroza.mobile.frame.mvp.BasePresenter;

public class ScanPresenter<V extends ScanView> extends BasePresenter<V> {

	public View getTitleRightView() {
		return this.getView().initTitleRightView();
	}

	public View getTitleLeftView() {
		return this.getView().initTitleLeftView();
	}

	public void initFunctionView2() {
		this.getView().initFunctionView();
	}

	public void initListener2() {
		this.getView().initListener();
	}

	public void initTitleBar2() {
		this.getView().initTitleBar();
	}

	public void requestLocalQRCodeImg() {
		if (this.getView() != null) {
			this.getView().getLocalQRCodeImg();
		}
	}

	public void decodeLocalQRCodeImg2(String picturePath) {
		if (this.getView() != null) {
			this.getView().decodeLocalQRCodeImg(picturePath);
		}
	}

	public void showErrorTips() {
		if (this.getView() != null) {
			this.getView().errorTipsShow();
		}
	}

	public void setScanResult() {
		if (this.getView() != null) {
			this.getView().scanResultSet();
		}
	}
}
