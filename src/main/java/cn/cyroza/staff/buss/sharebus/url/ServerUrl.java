/*
 * Picks the mobile base URL: debug builds choose by environment value 2, 1 or 0, while release
 * builds always use the production address; any other debug value returns an empty string.
 */
package cn.cyroza.staff.buss.sharebus.url;

import cn.cyroza.staff.buss.base.util.EnvironmentConfig;

/**
 * 分享网络请求地址<br>
 * 
 */
public class ServerUrl {
	/**
	 * 获取BaseUrl
	 */
	public static String getBaseUrl() {
		String baseUrl = "";
		if (EnvironmentConfig.isDebugBuild()) {

			int enviType = EnvironmentConfig.getEnvironment();
			if (enviType == 2) {
				baseUrl = "https://prod.retail.example/mobile/";

			} else if (enviType == 1) {

				baseUrl = "https://uat.retail.example/mobile/";

			} else if (enviType == 0) {

				baseUrl = "http://dev.retail.example/mobile/";
			}
		} else {
			baseUrl = "https://prod.retail.example/mobile/";
		}
		return baseUrl;
	}
}
