/*
 * Downloads a bitmap from the given path appended to AppConfig2.SERVER_URL. The fetch happens in
 * doInBackground rather than through a server request.
 */
package com.cyroza.ecmall.business.login.task;

import android.content.Context;
import android.graphics.Bitmap;

import com.cyroza.ecmall.business.login.bean.Login;
import com.cyroza.ecmall.business.login.task.request.LoginTask;
import com.cyroza.ecmall.core.app.AppConfig2;

/**
 * Returns a Bitmap representation of the profiletwoDimensionalCodePath
 * 
 */
public class QrCodeImageTask extends LoginTask<Bitmap> {

	private String proFileCheckodePath;

	@Override
	public String getServerUrl() {
		// No endpoint, because the URL is built in doInBackground.
		return null;
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		// The two strings are joined with no separator added, so the path has to fit how
		// SERVER_URL ends.
		return Login
				.downloadNetworkBitmap(AppConfig2.SERVER_URL + proFileCheckodePath);
	}

	public QrCodeImageTask(Context context, boolean cross,
			String proFileCheckodePath) {
		super(context, cross);
		this.proFileCheckodePath = proFileCheckodePath;
	}
}
