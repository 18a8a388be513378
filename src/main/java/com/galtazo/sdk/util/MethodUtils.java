/*
 * Static helpers used across the SDK: checking for empty text and the literal "null", logging,
 * network and device details, and toasts. It also reads the return code and error message from
 * replies, makes random numbers, masks names and phone numbers, and checks and fills order
 * signatures.
 */
package com.galtazo.sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.galtazo.sdk.model.Trade;

import org.json.JSONObject;

import java.io.File;
import java.util.Locale;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * SDK 通用方法
 */
public final class MethodUtils {

	private static final String TAG = "galtazo_sdk";

	public static boolean isEmpty(String text) {
		// The literal "null" also counts as empty, so a value carried as that string is treated as
		// missing.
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
		// No connectivity service or no active network both give false.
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
		// nextInt(90000000) adds 0 to 89999999, so the result always falls between 10000000 and
		// 99999999.
		return String.valueOf(10000000 + new Random().nextInt(90000000));
	}

	/**
	 * 终端标识：设备的 ANDROID_ID
	 */
	public static String getImei(Context context) {
		// A missing ID gives "".
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	/**
	 * 带终端标识的参数表，调用方在其上添加参数
	 */
	public static Map<String, String> getImeiMap(Context context) {
		// A fresh mutable map on each call, already holding the imei entry.
		Map<String, String> map = new HashMap<String, String>();
		map.put("imei", getImei(context));
		return map;
	}

	public static String getIPAddress(Context context) {
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		int ip = wifi == null ? 0 : wifi.getConnectionInfo().getIpAddress();
		return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
	}

	public static void myToast(Context context, String msg) {
		// Empty messages are dropped without showing a toast.
		if (!isEmpty(msg)) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 支付前检查手机环境：已 root 的设备提示风险，支付照常进行
	 */
	public static void checkPhoneSafeState(Context context) {
		// Only these two su paths are checked. At most one toast is shown, and the result never
		// stops the caller.
		for (String path : new String[]{"/system/bin/su", "/system/xbin/su"}) {
			if (new File(path).exists()) {
				myToast(context, "当前设备已root，请注意支付安全");
				return;
			}
		}
	}

	public static String formatFloatTwo(double value) {
		return String.format(Locale.US, "%.2f", value);
	}

	public static boolean matchesFloat(String text) {
		// Requires digits on both sides of the point, so "1." and ".5" fail.
		return text != null && text.matches("\\d+\\.\\d+");
	}

	public static boolean matchesIntger(String text) {
		return text != null && text.matches("\\d+");
	}

	/**
	 * 全为数字（未隐藏的手机号）
	 */
	public static boolean matchesNumber(String text) {
		return text != null && text.matches("\\d+");
	}

	/**
	 * 姓名只露出末字，如 张三丰 为 **丰
	 */
	public static String getHidenName(String name) {
		if (isEmpty(name)) {
			return "";
		}
		StringBuilder hiden = new StringBuilder();
		// One asterisk for each character except the last, so "AB" becomes "*B".
		for (int i = 1; i < name.length(); i++) {
			hiden.append('*');
		}
		return hiden.append(name.charAt(name.length() - 1)).toString();
	}

	/**
	 * 手机号隐藏中间四位，如 138****0000
	 */
	public static String getHidenPhone(String phone) {
		if (isEmpty(phone)) {
			return "";
		}
		// Shorter numbers are returned unmasked.
		if (phone.length() < 11) {
			return phone;
		}
		// Keeps the first three characters and everything from index 7. A 12-character input
		// therefore keeps five trailing characters.
		return phone.substring(0, 3) + "****" + phone.substring(7);
	}

	/**
	 * 密码键盘加密用的随机数：时间戳（秒）加8位随机数
	 */
	public static String getRandomNum(long timestamp) {
		// A ten-digit seconds value followed by eight random digits makes an 18-character string.
		return timestamp + randomNum();
	}

	public static String map2json(Map<String, String> map) {
		return new JSONObject(map).toString();
	}

	/**
	 * 返回码为 000 时成功
	 */
	public static boolean checkResult(String data) {
		// An unreadable reply gives "" and so counts as failure.
		return "000".equals(getReturnCode(data));
	}

	/**
	 * 本地验签：签名串 "签名&订单号" 中的签名须为商户号、电商订单号与金额的签名
	 */
	public static boolean checkSign(Trade trade) {
		String sign = trade.getDstbdatasign();
		if (isEmpty(sign)) {
			return false;
		}
		// Only the part before the first "&" is compared. A sign with no "&" is compared whole.
		int split = sign.indexOf('&');
		String value = split < 0 ? sign : sign.substring(0, split);
		// Must equal the MD5 of merchant number, order id and amount joined in that order.
		return value.equals(EncryptUtils.sign(trade.getMerchno(), trade.getDsorderid(), trade.getAmount()));
	}

	/**
	 * 服务端验签的链接：接入编号、业务类型与商户的签名
	 */
	public static String getM2VerifyUrl(String url, Trade trade, String key, String bizType) {
		// An empty key falls back to the trade's own dstbdatasign for the SIGN placeholder.
		return url.replace("AID", trade.getAid()).replace("BIZTYPE", bizType)
				.replace("SIGN", isEmpty(key) ? trade.getDstbdatasign() : key);
	}
}
