/*
 * Builds the common fields that wallet requests start from, on top of the map returned for the
 * device. The two builders differ only in provider_app_version, which is empty in one and 2.0.0 in
 * the other. Callers add their request fields afterwards, and those would replace any key with the
 * same name.
 */
package com.galtazo.sdk.util.net2.api;

import android.content.Context;

import com.galtazo.sdk.util.AppConfig;
import com.galtazo.sdk.util.MethodUtils;

import java.util.Map;

/**
 * @ClassName: BaseParams
 * @Description: 公共参数
 * 
 */
public final class BaseParams {
	public static Map<String, String> buildBaseParams(Context mContext) {
		Map<String, String> p = MethodUtils.getImeiMap(mContext);

		p.put("login_token", AppConfig.loginToken);
		// The request number is the current time in milliseconds, so two maps built in the same
		// millisecond share it.
		p.put("req_no", "" + System.currentTimeMillis());
		p.put("plat_form", "02");
		p.put("service_code",  AppConfig.serviceCode);
		p.put("Sign", "");
		p.put("app_code", AppConfig.appCode);
		p.put("app_version", "2.0.0");
		p.put("provider_app_code", "PROVIDER_APP_CODE");
		p.put("provider_app_version", "");
		p.put("terminal_number", MethodUtils.getImei( mContext));
		return p;
	}

	public static Map<String, String> buildVersionedParams(Context mContext) {
		Map<String, String> p = MethodUtils.getImeiMap(mContext);
		
		p.put("login_token", AppConfig.loginToken);
		p.put("req_no", "" + System.currentTimeMillis());
		p.put("plat_form", "02");
		p.put("service_code",  AppConfig.serviceCode);
		p.put("Sign", "");
		p.put("app_code", AppConfig.appCode);
		p.put("app_version", "2.0.0");
		p.put("provider_app_code", "PROVIDER_APP_CODE");
		p.put("provider_app_version", "2.0.0");
		p.put("terminal_number", MethodUtils.getImei( mContext));
		return p;
	}
}
