/*
 * Base activity for the SDK's pages. onCreate sets the layout from getLayoutRes, loads the tid and
 * tkey preferences into the static Constants.userAccount and Constants.userToken fields, then
 * calls initView, creates the TitleBar, and calls initTitleBar and initData in that order. So a
 * subclass can use its views in initTitleBar and both views and title bar in initData, but must
 * not touch mTitleBar inside initView.
 */
package com.dornezo.gomepaybsdk.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dornezo.gomepaybsdk.constant.Constants;
import com.dornezo.gomepaybsdk.util.CommonUtils2;
import com.dornezo.gomepaybsdk.util.PrefsUtils;
import com.dornezo.gomepaybsdk.view.titlebar.TitleBar;

public abstract class BaseActivity extends AppCompatActivity {

	protected TitleBar mTitleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutRes());

		loadTidAndTkey();

		initView();
		mTitleBar = new TitleBar(this);
		initTitleBar();
		initData();
	}

	protected abstract int getLayoutRes();

	protected abstract void initView();

	protected abstract void initTitleBar();

	protected abstract void initData();

	/**
	 * Constants.isOnline picks which preference store is read; both branches read the same two
	 * keys.
	 */
	private void loadTidAndTkey() {
		if (Constants.isOnline) {
			Constants.userAccount = PrefsUtils.getPrefs(this, Constants.cacheName).getString("tid");
			Constants.userToken =  PrefsUtils.getPrefs(this, Constants.cacheName).getString("tkey");
			CommonUtils2.logDebug("get生产==tid==" +  Constants.userAccount);
			// The token value is never logged; only whether it is null shows, as a mask.
			CommonUtils2.logDebug("get生产==tkey==" + (Constants.userToken != null ? "***" : null));
		} else {
			Constants.userAccount = PrefsUtils.getPrefs(this, Constants.prefsName).getString("tid");
			Constants.userToken =  PrefsUtils.getPrefs(this, Constants.prefsName).getString("tkey");
			CommonUtils2.logDebug("get测试==tid==" + Constants.userAccount);
			CommonUtils2.logDebug("get测试==tkey==" + (Constants.userToken != null ? "***" : null));
		}
	}

}
