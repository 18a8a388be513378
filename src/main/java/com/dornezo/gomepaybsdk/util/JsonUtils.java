/*
 * Helpers that read server JSON responses and convert JSON to and from Java objects, using
 * org.json for field lookups and Gson for object mapping. The result-code and error-text methods
 * pull known fields and fall back to empty or default strings instead of throwing. The ByKey
 * methods first extract one value as text through getJsonVaule, then hand it to a Gson converter,
 * returning null when the key is missing or empty. One shared static Gson with a date pattern
 * serves most conversions. Asset files can also be read in as text.
 */
package com.dornezo.gomepaybsdk.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
	
	/**
	 * Set by the static block when the class loads, so the gson != null checks in the methods pass
	 * after that.
	 */
	private static com.google.gson.Gson gson;
	
	static {
		if (gson == null) {
			// The date pattern applies only to methods using this shared instance; jsonToList2
			// builds its own plain Gson.
			gson = new com.google.gson.GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
		}
	}
	
	/**
	 * 解析返回结果
	 * 
	 * @param json
	 * 
	 * @return 00为正常返回, 其它值为错误
	 */
	public static String getResultCode(String json) {
		// Stays empty for empty input, unparseable JSON, or a response with neither a code nor a
		// sign field.
		String resultCode = "";
		if (!TextUtils.isEmpty(json)) {
			try {
				JSONObject jsonObject = new JSONObject(json);
				resultCode = jsonObject.optString("code");
				// A response with no code but with data_sign or data_verify counts as success:
				// {"data_sign":"x"} gives "00", while {"code":"05"} gives "05".
				if (TextUtils.isEmpty(resultCode)) {
					if (jsonObject.has("data_sign") || jsonObject.has("data_verify")) {
						resultCode = "00";
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return resultCode;
	}
	
	/**
	 * 获取错误信息
	 * 
	 * @param json
	 * 
	 */
	public static String getErrorMsg(String json) {
		String result = "";
		if (!StringUtils.isEmpty(json)) {
			try {
				JSONObject jsonObject;
					jsonObject = new JSONObject(json);
					// Checked in order err_text, Message, op_err_msg; if none is present,
					// getString throws, the catch logs it, and "" is returned.
					if (jsonObject.has("err_text")) {
				        result = jsonObject.getString("err_text");
				    } else if (jsonObject.has("Message")) {
					    result = jsonObject.getString("Message");
					} else {
					    result = jsonObject.getString("op_err_msg");
				    }
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	/**
	 * 获取错误信息
	 * 
	 * @param json
	 * 
	 */
	public static String getErrorText(String json) {
		return getErrorText(json, null);
	}
	
	/**
	 * 获取错误信息
	 * 
	 * @param json
	 * @param defaultStr 默认错误内容
	 * 
	 */
	public static String getErrorText(String json, String defaultStr) {
		// The one-argument overload passes null here, so empty input returns null there.
		String result = defaultStr;
		if (StringUtils.isEmpty(json)) {
			return result;
		}
		result = parserError(json, result);
		return result;
	}
	
	/**
	 * Checks errtext first, not err_text as getErrorMsg does. The final optString yields "" when
	 * err_text is absent, so parserError("{}", "fail") returns "". The default survives only when
	 * parsing fails.
	 */
	private static String parserError(String json, String defaultStr) {
		String result = defaultStr;
		try {
			JSONObject jsonObject = new JSONObject(json);
			if (jsonObject.has("errtext")) {
			    result = jsonObject.optString("errtext");
			} else if (jsonObject.has("Message")) {
			    result = jsonObject.optString("Message");
			} else if (jsonObject.has("op_err_msg")) {
			    result = jsonObject.optString("op_err_msg");
			} else {
			    result = jsonObject.optString("err_text");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 用于从json串中获取到简单的value
	 * @param json
	 * @param key
	 * @return
	 */
	public static String getJsonVaule(String json, String key) {
		String result = "";
		if (StringUtils.isEmpty(json)) {
			return result;
		}
		try {
			JSONObject jsonObject = new JSONObject(json);
			// optString returns nested objects and arrays as their JSON text, which the ByKey
			// methods re-parse; a missing key gives "".
			result = jsonObject.optString(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 把json中相应key的value转换为相应的bean
	 * @param json
	 * @param key
	 * @param clazz
	 * @return 如果没有解析到key的数据，则为null
	 */
	public static <T>T jsonToBeanByKey(String json, String key, Class<T> clazz) {
		String data = getJsonVaule(json, key);
		if (StringUtils.isEmpty(data)) {
			return null;
		}
		return jsonToBean(data, clazz);
	}
	
	/**
	 * 把json中的某个值转换为List, 一般用于json的value是数组的
	 * @param json
	 * @param clazz
	 * @param key
	 * @return 如果没有解析到key的数组，则为null
	 */
	public static <T>List<T> jsonToListByKey(String json, Class<T> clazz, String key) {
		String datas = getJsonVaule(json, key);
		if (StringUtils.isEmpty(datas)) {
			return null;
		}
		// If the value is not a JSON array, jsonToList2 throws and nothing here catches it.
		List<T> results = jsonToList2(datas, clazz);
		return results;
	}
	
	/**
	 * 把json中的某个值转换为List, 一般用于json的value是数组的,用于code在同一层的情况，
	 * 具体的数据在同一层的data中以数组的形式存在
	 * @param json
	 * @param clazz
	 * @param key
	 * @return 如果没有解析到key的数组，则为null
	 */
	public static <T>List<T> jsonToList2ByKey(String json, Class<T> clazz, String key) {
		// Same steps as jsonToListByKey; both delegate to jsonToList2.
		String datas = getJsonVaule(json, key);
		if (StringUtils.isEmpty(datas)) {
			return null;
		}
		List<T> results = jsonToList2(datas, clazz);
		return results;
	}
	
	/**
	 * 把json中的key value数据转换成map对象
	 * @param json
	 * @param key
	 * @return 如果没有解析到key的对应范型的对象，则为null
	 */
	public static <T>Map<String, T> jsonToMapsByKey(String json, String key) {
		String datas = getJsonVaule(json, key);
		if (StringUtils.isEmpty(datas)) {
			return null;
		}
		Map<String, T> results = jsonToMaps(datas);
		return results;
	}
	
	/**
	 * 把对象转换为json串
	 * @param object
	 * @return
	 */
	public static String jsonString(Object object) {
		return gson != null ? gson.toJson(object) : null;
	}
	
	/**
	 * 把json转换为bean对象
	 * @param json
	 * @param clazz
	 * @return
	 */
	public static<T> T jsonToBean(String json, Class<T> clazz) {
		return gson != null ? gson.fromJson(json, clazz) : null;
	}
	
	/**
	 * 把json中的key value数据转换成List对象
	 * @param json
	 * @param clazz
	 * @return
	 */
	public static<T> List<T> jsonToList2(String json, Class<T> clazz) {
	    // Each element is converted with clazz, because a generic List<T> type would lose T to
	    // erasure. This local Gson lacks the shared date pattern.
	    com.google.gson.Gson gson = new com.google.gson.Gson();
		List<T> list = new ArrayList<T>();
		JsonParser parser = new JsonParser();
		// getAsJsonArray throws if the top level is not an array.
		com.google.gson.JsonArray array = parser.parse(json).getAsJsonArray();
		for (final com.google.gson.JsonElement elem : array) {
			list.add(gson.fromJson(elem, clazz));
		}
		return list;
	}
	
	/**
	 * 把json串中所有内容转换成list数据，这里一般用于非包对象，如一些简单的对象，
	 * 多数用于list中的都是键值对这种Map对象。
	 * @param json
	 * @return
	 */
	public static<T> List<Map<String, T>> jsonToListMaps(String json) {
		//解析json
		return gson != null ? gson.fromJson(json, 
				new com.google.gson.reflect.TypeToken<List<Map<String, T>>>(){}.getType()) : null;
	}
	
	/**
	 * 把json串中所有内容转换成map数据，这里一般用于非包对象，如一些简单的对象，
	 * 多数用于list中的都是键值对这种Map对象。
	 * @param json
	 * @return
	 */
	public static<T> Map<String, T> jsonToMaps(String json) {
		//解析json
		return gson != null ? gson.fromJson(json, 
				new com.google.gson.reflect.TypeToken<Map<String, T>>(){}.getType()) : null;
	}

	/**
	 * 把json串中所有内容转换成map数据，这里一般用于非包对象，如一些简单的对象，
	 * 多数用于list中的都是键值对这种Map对象。
	 * @param json
	 * @return
	 */
	public static Map<String, String> jsonToMap(String json) {
		//解析json
		Map<String, String> map = null;
		try {
			// Each value is read as its JSON text, so numbers and booleans arrive as String.
			// Parse errors return null.
			if (gson != null) {
				com.google.gson.JsonObject object = new JsonParser().parse(json).getAsJsonObject();
				// LinkedHashMap keeps keys in the order they appear in the document.
				map = new LinkedHashMap<String, String>();
				for (Map.Entry<String, com.google.gson.JsonElement> entry : object.entrySet()) {
					com.google.gson.JsonElement value = entry.getValue();
					// JSON null becomes a null value, and nested objects or arrays stay as JSON
					// text: {"a":1,"b":{"c":2}} gives a="1" and b="{\"c\":2}".
					map.put(entry.getKey(), value.isJsonNull() ? null
							: value.isJsonPrimitive() ? value.getAsString() : value.toString());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
	
	/**
	 * 读取assets中的json文件
	 * @param context
	 * @param fileName
	 * @return
	 */
	public static String getJsonFromLocal(Context context, String fileName){
		// Lines are rejoined with "\n" and the result trimmed, so a trailing newline and any
		// surrounding whitespace are dropped.
		StringBuilder stringBuilder = new StringBuilder();
		AssetManager assetManager = context.getAssets();
		BufferedReader bf = null;
		try {
			// Bytes are decoded with the platform default charset.
			bf = new BufferedReader(new InputStreamReader(
					assetManager.open(fileName)));
			String line;
			while ((line = bf.readLine()) != null) {
				stringBuilder.append(line);
				stringBuilder.append("\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
			//删除原先已有内容
			stringBuilder.delete(0, stringBuilder.length());
			return stringBuilder.toString().trim();
		} finally {
			if (bf != null) {
				try {
					// Runs on both the normal path and the early return in the catch, so the asset
					// stream is closed either way.
					bf.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return stringBuilder.toString().trim();
	}
}
