/*
 * Builds the HTTP client for the staffmobile service. newClientBuilder supplies a builder with a
 * Gson converter and, when present, HttpClientFactory's listener. buildClient then sets the base
 * URL from getBaseUrl and the underlying client: plain in debug builds, SSL otherwise. Both
 * choices follow EnvironmentConfig.
 */
package cn.cyroza.staff.buss.base.network2;

import a.d;
import a.n;

import cn.cyroza.staff.buss.base.util.EnvironmentConfig;

import com.cyroza.mobile.frame.ghttp.HttpClientFactory;
import com.cyroza.mobile.frame.ghttp.converter.GsonConverterFactory;
import com.cyroza.mobile.frame.ghttp.json.GsonFactory;

/**
 * Http client factory
 */

public class ApiClientFactory {

	public static n buildClient() {
		n.a_2 builder = newClientBuilder();
		return builder.a(getBaseUrl())
				.a(EnvironmentConfig.isDebugBuild() ? HttpClientFactory.getInstance().getPlainClient() : HttpClientFactory.getInstance().getSslClient())
				.a();
	}

	public static String getBaseUrl() {
		String url = "";
		// Debug builds pick by environment: types 1 and 2 share the production URL, 0 uses the UAT
		// host, and any other type leaves the URL as "".
		if (EnvironmentConfig.isDebugBuild()) {
			int environmentType = EnvironmentConfig.getEnvironment();
			if (environmentType == 2) {
				url = "https://live.retail.example/staffmobile/";
			} else if (environmentType == 1) {
				url = "https://live.retail.example/staffmobile/";
			} else if (environmentType == 0) {
				url = "http://live.uat.example/staffmobile/";
			}
		} else {
			url = "https://live.retail.example/staffmobile/";
		}
		return url;
	}

	private static n.a_2 newClientBuilder() {
		d.a_2 callback = HttpClientFactory.getInstance().getListener();
		// When HttpClientFactory has no listener, the builder is created without one and only gets
		// the converter.
		if (callback == null) {
			return new n.a_2().a(GsonConverterFactory.create(GsonFactory.createGson()));
		} else {
			return new n.a_2().a(callback).a(GsonConverterFactory.create(GsonFactory.createGson()));
		}
	}

}
