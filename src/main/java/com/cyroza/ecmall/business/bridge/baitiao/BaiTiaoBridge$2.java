/*
 * Permission callback that holds order details given at construction. When the first grant result
 * is granted, it opens the baitiao home screen with those details as extras and page type 2.
 * Otherwise it shows the camera permission message.
 */
package com.cyroza.ecmall.business.bridge.baitiao;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.cyroza.ecmall.core.util.SchemeIntentHelper;
import com.cyroza.ecmall.gpermission.PermissionCallback;
import com.cyroza.ecmall.gpermission.util.PermissionMessageBuilder;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.megvii.gomelivenesslib.R;

final class BaiTiaoBridge$2 implements PermissionCallback {
	final Context context;
	final String title;
	final String desContent;
	final String paytal;
	final String orderId;
	final String orderSource;
	final Fragment fragment;
	final int requestCode;

	/**
	 * Every value is kept unchanged until the permission result arrives, because the callback may
	 * run well after it is created.
	 */
	BaiTiaoBridge$2(Context context, String title, String desContent, String paytal, String orderId, String orderSource, Fragment fragment, int requestCode) {
		this.context = context;
		this.title = title;
		this.desContent = desContent;
		this.paytal = paytal;
		this.orderId = orderId;
		this.orderSource = orderSource;
		this.fragment = fragment;
		this.requestCode = requestCode;
	}

	@Override
	public void onGomePermission(@NonNull String[] permissions, @NonNull int[] grantResults) {
		// A null or empty result array does nothing. Only the first entry is checked, even when
		// several permissions were requested.
		if ((grantResults != null) && (grantResults.length > 0)) {
			if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				Intent intent = SchemeIntentHelper.createViewIntent(context, R.string.baitiao_home_activity);
				// createViewIntent may return null; in that case nothing is opened and no message
				// is shown.
				if (intent != null) {
					intent.putExtra("params_title", title);
					intent.putExtra("params_descontent", desContent);
					intent.putExtra("params_paytal", paytal);
					intent.putExtra("params_orderid", orderId);
					intent.putExtra("params_ordersource", orderSource);
					intent.putExtra("params_pagetype", 2);
					// The requestCode decides whether a result is awaited, and the fragment, when
					// not null, receives it.
					BaiTiaoBridge.startActivityForResultOrDefault(context, fragment, intent, requestCode);
				}
			} else {
				ToastUtils.showText(PermissionMessageBuilder.buildPermissionMessage(context, Manifest.permission.CAMERA));
			}
		}
	}
}
