package com.galtazo.sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * SDK 通用方法
 */
public final class MethodUtils {

	private static final String TAG = "galtazo_sdk";

	public static boolean isEmpty(String text) {
		return text == null || text.trim().length() == 0 || "null".equals(text);
	}

	public static void myLog(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void loge(String tag, String msg) {
		Log.e(TAG, tag + String.valueOf(msg));
	}

	public static boolean isNetworkConnect(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 服务端返回码 op_ret_code
	 */
	public static String getReturnCode(String data) {
		return JsonUtils.getJsonVaule(data, "op_ret_code");
	}

	/**
	 * 服务端错误信息 op_err_msg
	 */
	public static String getErrText(String data) {
		return JsonUtils.getJsonVaule(data, "op_err_msg");
	}

	/**
	 * 请求用的随机数，8位数字
	 */
	public static String randomNum() {
		return String.valueOf(10000000 + new Random().nextInt(90000000));
	}

	/**
	 * 终端标识：设备的 ANDROID_ID
	 */
	public static String getImei(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	/**
	 * 带终端标识的参数表，调用方在其上添加参数
	 */
	public static Map<String, String> getImeiMap(Context context) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("imei", getImei(context));
		return map;
	}

	public static String getIPAddress(Context context) {
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		int ip = wifi == null ? 0 : wifi.getConnectionInfo().getIpAddress();
		return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
	}
}
