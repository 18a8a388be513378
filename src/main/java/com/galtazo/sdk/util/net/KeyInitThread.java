/*
 * Fetches a tid and tkey from the server, stores them in AppConfig and in shared preferences, and
 * reports the outcome on the handler's thread. A caller starts it with excuteSgin, which submits
 * this object as a Runnable to a cached pool until three attempts are used up. run builds a JSON
 * body of device details, posts it signed, and parses the reply; when it succeeds it posts what=1,
 * which leads to onSuccess. If the request throws or the reply cannot be parsed, excuteSgin is
 * called again, and once the attempts are spent it posts what=0, which leads to onRetryExhausted.
 */
package com.galtazo.sdk.util.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.galtazo.sdk.util.AppConfig;
import com.galtazo.sdk.util.EncryptUtils;
import com.galtazo.sdk.util.JsonUtils;
import com.galtazo.sdk.util.MethodUtils;
import com.galtazo.sdk.util.ResponseDecoder;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取并保存 tid 与 tkey，失败时最多重试3次
 */
public class KeyInitThread extends Thread {
	/**
	 * Runs on the handler's thread after a reply has been parsed and saved; empty here so
	 * subclasses can react.
	 */
	protected void onSuccess() {
	}

	protected void onRetryExhausted() {
	}

	/**
	 * Counts submitted attempts and is guarded by the synchronized methods; it is never reset, so
	 * after three attempts every later call reports exhaustion at once.
	 */
	private int retryCount = 0;
	private Context context;
	private ExecutorService executor = Executors.newCachedThreadPool();
	private Handler handler;

	public KeyInitThread(Context context) {
		super();
		this.context = context;
		// The no-argument Handler binds to the Looper of the thread running this constructor, so
		// that thread needs a Looper, and both hooks run on it.
		this.handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					onRetryExhausted();
					break;
				case 1:
					onSuccess();
					break;
				default:
					break;
				}

				super.handleMessage(msg);
			}
		};
	}

	public synchronized void excuteSgin() {
		// Example: the first three calls raise the count to 1, 2 and 3, and each submits a run;
		// the fourth call finds 3 and sends what=0 instead.
		if (retryCount < 3) {
			retryCount++;
			executor.execute(this);
		} else {
			handler.sendEmptyMessage(0);
		}
	}

	private synchronized void retryExecute() {
		excuteSgin();
	}

	@Override
	public void run() {
		HashMap<String, String> map = new HashMap<String, String>();
		String imei = MethodUtils.getImei(context);
		map.put("imei", imei);
		map.put("tname", "sdk");
		map.put("source_os", "android");
		map.put("source_version", Build.VERSION.RELEASE);
		map.put("source_model", Build.MODEL);
		map.put("source_mac", "");
		map.put("source_ip", MethodUtils.getIPAddress(context));
		map.put("source_more", "null");
		map.put("app_code", "epay_c_sdk_android");
		map.put("app_version", "2.0.0");
		map.put("app_more", "abc");
		String source = JsonUtils.jsonString(map);
		String encode = "";
		String resStr = "";
		try {
			encode = EncryptUtils.buildSignedUrl(
					"2c2894954824a58601483932a4c30005", source);
			resStr = ResponseDecoder.post(encode, source);

			MethodUtils.myLog(source);
			MethodUtils.myLog(encode);

		} catch (Exception e) {
			e.printStackTrace();
			// Retries from the worker thread; if attempts remain, this queues another run of the
			// same object.
			retryExecute();
			super.run();
			return;
		}
		if (!MethodUtils.isEmpty(resStr)) {
			try {
				JSONObject json = new JSONObject(resStr);
				// A missing field leaves the earlier AppConfig value in place, and that earlier
				// value is what gets saved below.
				if (json.has("tid")) {
					AppConfig.tid = json.getString("tid");
				}
				if (json.has("tkey")) {
					AppConfig.tkey = json.getString("tkey");
				}
				// Mode 0 is private mode; apply writes the two values to disk in the background.
				SharedPreferences.Editor edit = context.getSharedPreferences(
						"galtazo_sdk_preferences", 0).edit();
				edit.putString("tid", AppConfig.tid);
				edit.putString("tkey", AppConfig.tkey);
				edit.apply();
				Message obtainMessage = handler.obtainMessage();
				obtainMessage.what = 1;
				obtainMessage.obj = resStr;
				handler.sendMessage(obtainMessage);

			} catch (JSONException e) {
				e.printStackTrace();
				retryExecute();
			}
		}

		super.run();
	}

}
