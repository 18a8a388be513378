/*
 * Sends POST requests through AsyncRequest with a client from getHttpsClient, which trusts the
 * platform's default CAs. The two methods differ only in how the string is used, chosen by the
 * argument order of the AsyncRequest constructors.
 */
package com.galtazo.sdk.util.net2.core;

import android.content.Context;

import com.galtazo.sdk.util.net2.callback.Callback2;
import com.galtazo.sdk.util.net2.http.HttpMethod;

import okhttp3.OkHttpClient;

/**
 * 请求发送器
 */
public final class RequestSender {

	/**
	 * The string is passed as a path, so AsyncRequest builds the full URL with an encrypted token
	 * from params.
	 */
	public static void sendRequest(Context context, String url, RequestParams params, Callback2 callBack) {
		int method = HttpMethod.POST;
		OkHttpClient httpClient = OkHttpRequest.getInstance().getHttpsClient();
		AsyncRequest request = new AsyncRequest(context, method, url, params, httpClient, callBack);
		request.execute();
	}
	
	/**
	 * The string is used as the full URL, as given.
	 */
	public static void sendRequestReordered(Context context,RequestParams params, String url, Callback2 callBack) {
		int method = HttpMethod.POST;
		OkHttpClient httpClient = OkHttpRequest.getInstance().getHttpsClient();
		AsyncRequest request = new AsyncRequest(context, method, params, url, httpClient, callBack);
		request.execute();
	}
}
