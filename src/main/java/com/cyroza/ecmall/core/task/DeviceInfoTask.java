/*
 * HTTPS task that sends an empty JSON object as its request body to the device fingerprint URL and
 * takes DeviceInfoResponse as its result type. Outside debug environments it forces HTTPS through
 * HttpsTask.getUrl; in debug environments it uses the URL unchanged.
 */
package com.cyroza.ecmall.core.task;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.cyroza.ecmall.core.app.AppConfig;
import com.cyroza.ecmall.core.app.AppConfig2;
import com.cyroza.ecmall.core.task.response.DeviceInfoResponse;

public class DeviceInfoTask extends HttpsTask<DeviceInfoResponse> {
	public Context mContext;
	public DeviceInfoTask(Context context, boolean isShowProgress) {
		super(context, isShowProgress);
		mContext = context;
	}
	
	@Override
	public String builder() {
		JSONObject jsonObject = new JSONObject();
		return jsonObject.toJSONString();
	}

	@Override
	public Class<DeviceInfoResponse> getTClass() {
		return DeviceInfoResponse.class;
	}

	@Override
	public String getServerUrl() {
		return AppConfig2.URL_DEVICE_FINGERPRINT_URL;
	}
	
	@Override
	public void noNetError() {
	}
	@Override
	public void onPost(boolean success, DeviceInfoResponse t,
			String failMessage) {
		super.onPost(success, t, failMessage);
	}
	
	@Override
	protected String getUrl(String url) {
		// Debug environments skip HttpsTask's rewriting entirely and use url as given.
		if (AppConfig.isDebugEnv) {
			return url;
		}
		return super.getUrl(url);
	}
	@Override
	public boolean isForceHttps() {
		return !AppConfig.isDebugEnv;
	}
}
