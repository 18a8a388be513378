/*
 * Holds the service base address and builds request URLs signed with the current tid and tkey from
 * AppConfig. buildUrl first signs the JSON body, then signs a fixed list of the request's values,
 * and appends the results as query parameters.
 */
package com.galtazo.sdk.util.net2.api;

import com.galtazo.sdk.util.AppConfig;
import com.galtazo.sdk.util.EncryptUtils;
import com.galtazo.sdk.util.MethodUtils;

/**
 * @ClassName: ApiUrls
 * @Description: 接口
 * 
 */
public final class ApiUrls {
	/**
	 * @Description: 接口地址
	 */
	public static String baseUrl = "https://api.wallet.example/CoreServlet";

	public static String signUrl = "https://api.wallet.example/data_sign?aid=AID&biz_type=BIZTYPE&sign=SIGN";

	/**
	 * @Description:获取接口
	 */
	public static String getBaseUrl() {
		
			return baseUrl;
	}

	/**
	 * @Description: 构建带签名的请求地址
	 * @param apiid API ID
	 * @param jsonParams 提交的数据
	 * @return String 返回类型
	 */
	public static String buildUrl(String apiid, String jsonParams) {
		MethodUtils.myLog("--apiid--"+apiid+"--jsonParams--"+jsonParams);
		// Result: baseUrl?aid=…&api_id=…&signature=…&timestamp=…&nonce=…&tid=…&data_sign=…, with
		// an optional trailing "&".
		StringBuilder uri = new StringBuilder(baseUrl);
		long timestamp = System.currentTimeMillis();
		final String nonce = MethodUtils.randomNum();
		final String aid = AppConfig.aid;

		// A null tid or tkey becomes empty text, so signing still runs and the URL carries an
		// empty tid value; tkey only goes into the signature and never into the URL.
		String tkey = AppConfig.tkey == null ? "" : AppConfig.tkey;

		String tid = AppConfig.tid == null ? "" : AppConfig.tid;
		MethodUtils.myLog("--tid--"+tid);
		// 数据签名
		String signatureString = "";
		String dataSign = EncryptUtils.sign(
				jsonParams);

			// The signature depends on this argument order, so reordering the values changes it;
			// the timestamp is in milliseconds and is sent as the same text that was signed.
			signatureString = "signature="
					+ EncryptUtils.sign( aid, apiid, tkey, tid,String.valueOf(timestamp), nonce, dataSign)
					+ "&timestamp=" + timestamp + "&nonce=" + nonce + "&tid="
					+ tid + "&data_sign=" + dataSign;

		String params = "?aid=" + aid + "&api_id=" + apiid + "&"
				+ signatureString;

		uri.append(params);
		if (!AppConfig.noTrailingAmpersand) {
			uri.append("&");
		}
		return uri.toString();
	}

}
