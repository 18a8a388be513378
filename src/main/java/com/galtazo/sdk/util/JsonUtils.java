/*
 * Wraps org.json for reading single fields and Gson for serialising objects and mapping arrays and
 * maps. Lookups that cannot be read return "" or null instead of throwing.
 */
package com.galtazo.sdk.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * json 工具
 */
public final class JsonUtils {

	/**
	 * One Gson instance is shared by every method.
	 */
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
		// Empty input, including the "null" literal, returns "" without parsing.
		if (MethodUtils.isEmpty(json)) {
			return "";
		}
		try {
			// optString gives "" when the key is missing. Malformed JSON also gives "".
			return new JSONObject(json).optString(key);
		} catch (JSONException e) {
			return "";
		}
	}

	/**
	 * json串中 key 下的数组转为列表；读不到时为 null
	 */
	public static <T> List<T> jsonToListByKey(String json, Class<T> clazz, String key) {
		try {
			JsonElement array = JsonParser.parseString(json).getAsJsonObject().get(key);
			// A missing key or a value that is not an array gives null, not an empty list.
			if (array == null || !array.isJsonArray()) {
				return null;
			}
			List<T> list = new ArrayList<T>();
			for (JsonElement item : array.getAsJsonArray()) {
				// Each element is mapped separately to clazz. A failure on any element makes the
				// whole result null.
				list.add(gson.fromJson(item, clazz));
			}
			return list;
		} catch (RuntimeException e) {
			return null;
		}
	}

	/**
	 * json对象转为 Map；读不到时为 null
	 */
	public static Map<String, Object> jsonToMaps(String json) {
		try {
			// Gson reads JSON numbers in such a map as Double.
			return gson.fromJson(json, new TypeToken<Map<String, Object>>() {
			}.getType());
		} catch (RuntimeException e) {
			return null;
		}
	}
}
