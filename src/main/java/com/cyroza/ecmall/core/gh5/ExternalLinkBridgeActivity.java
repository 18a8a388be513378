/*
 * Takes the link passed in the external_link extra, hands it to one opener and then finishes at
 * once. It tries a native scheme handler first, then a hybrid page, and falls back to the wap
 * sales page. A missing intent or an empty link is logged, and the activity finishes without
 * opening anything.
 */
package com.cyroza.ecmall.core.gh5;

import android.os.Bundle;
import android.text.TextUtils;

import com.cyroza.ecmall.business.bridge.hybrid.HybridNavigator;
import com.cyroza.ecmall.core.hybrid.HybridUtils;
import com.cyroza.ecmall.core.scheme.SchemeHandler;
import com.cyroza.ecmall.core.ui.activity.AbsSubActivity;
import com.cyroza.ecmall.core.util.LogUtils;

/**
 * 处理h5—wap网页传递到的下一级链接跳转类
 */
public class ExternalLinkBridgeActivity extends AbsSubActivity {
	private static final String TAG = "ExternalLinkBridgeActivity";
	private static final String EXTERNAL_LINK = "external_link";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getIntent() == null) {
			LogUtils.logError(TAG, "intent is empty, do not jump activity!");
			finish();
			return;
		}

		String externalLink = getIntent().getStringExtra(EXTERNAL_LINK);

		if (TextUtils.isEmpty(externalLink)) {
			LogUtils.logError(TAG, "url is empty, do not jump activity!");
			finish();
			return;
		}

		// scheme url
		if (SchemeHandler.handleNativeScheme(this, externalLink)) {
			finish();
			return;
		}

		// open as hybrid page
		if (HybridUtils.openUrl(this, externalLink)) {
			finish();
			return;
		}
		// This runs only when neither the scheme handler nor the hybrid opener accepted the link.
		HybridNavigator.openWapSales(this, externalLink);
		// Every path ends in finish, so this pass-through activity never stays on the back stack.
		finish();
	}

}
