package com.galtazo.sdk.util;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * json 工具
 */
public final class JsonUtils {

	private static final Gson gson = new Gson();

	/**
	 * 把对象转换为json串
	 */
	public static String jsonString(Object object) {
		return gson.toJson(object);
	}

	/**
	 * 返回码 op_ret_code，"000" 为成功；读不到时为 ""
	 */
	public static String getResultCode(String json) {
		return getJsonVaule(json, "op_ret_code");
	}

	/**
	 * 从json串中取简单的value，读不到时为 ""
	 */
	public static String getJsonVaule(String json, String key) {
		if (MethodUtils.isEmpty(json)) {
			return "";
		}
		try {
			return new JSONObject(json).optString(key);
		} catch (JSONException e) {
			return "";
		}
	}
}
