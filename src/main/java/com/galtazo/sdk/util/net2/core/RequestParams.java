/*
 * Collects the parameters and headers for one AsyncRequest. Both maps exist from construction and
 * are returned as is, so callers can change them in place. getRequestBody turns params into a JSON
 * body unless setJsonBody supplied one.
 */
package com.galtazo.sdk.util.net2.core;

import com.google.gson.GsonBuilder;
import com.galtazo.sdk.util.MethodUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 请求参数
 */
public final class RequestParams {

	private Map<String, String> headers;
	private Map<String, String> params;
	private String jsonBody;
	private boolean cancelled;

	public RequestParams() {
		headers = new HashMap<String, String>();
		params = new HashMap<String, String>();
	}

	/**
	 * 设置请求参数
	 */
	public final RequestParams putParams(Map<String, String> params) {
		if (params != null && !params.isEmpty()) {
			this.params.putAll(params);
		}
		return this;
	}

	/**
	 * A body set here is sent as given, and params are not serialized into it.
	 */
	public final void setJsonBody(String json) {
		this.jsonBody = json;
	}

	public final Map<String, String> getParams() {
		return params;
	}

	public final boolean isCancelled() {
		return cancelled;
	}

	public final RequestBody getRequestBody() {
		// The JSON is built once and cached in jsonBody, so params added after the first call are
		// missing from later bodies.
		if (jsonBody == null) {
			String jsonStr = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create().toJson(params);
			jsonBody = MethodUtils.isEmpty(jsonStr) ? "" : jsonStr;
		}
		RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonBody == null ? ""
				: jsonBody);
		return body;
	}

	public final Map<String, String> getHeaders() {
		return headers;
	}

	@Override
	public final String toString() {
		return "params:" + params.toString() + "header:" + headers.toString();
	}

}
