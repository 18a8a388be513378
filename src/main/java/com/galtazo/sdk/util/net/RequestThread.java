/*
 * Sends one signed request built from a parameter map and posts the outcome to the caller's
 * Handler. run adds fixed fields for request type 26, turns the map into JSON, builds a signed URL
 * through ApiUrls and posts it. The result message carries what=requestType, arg1=0 when the
 * result check passes and 1 otherwise, and obj set to the raw reply. signHandler holds a
 * KeyInitThread that resubmits this request to the three-thread pool when it succeeds, and reports
 * failure with arg1=1 when its retries run out.
 */
package com.galtazo.sdk.util.net;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.galtazo.sdk.util.MethodUtils;
import com.galtazo.sdk.util.ResponseDecoder;
import com.galtazo.sdk.util.net2.api.ApiUrls;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络请求，需要签名
 */
public final class RequestThread extends Thread {
	private Map<String, String> params;
	private Context context;
	Handler resultHandler;
	ExecutorService executor=Executors.newFixedThreadPool(3);
	/**
	 * Created in a field initialiser, so it binds to the Looper of the thread that constructs the
	 * RequestThread; it acts only on messages whose obj is a String.
	 */
	private Handler signHandler = new Handler() {
		KeyInitThread signTask;

		@Override
		public void handleMessage(Message message) {
			final Object obj = message.obj;
			if (obj != null && obj instanceof String) {
				final String resultJson = (String) obj;
				// Made once and then reused, so its attempt counter carries over from one message
				// to the next.
				if (signTask == null) {
					signTask = new KeyInitThread(context) {
						@Override
						protected void onSuccess() {
							// Runs the same request again on the pool; buildUrl reads AppConfig at
							// call time, so the new URL uses the fresh tid and tkey.
							executor.execute(RequestThread.this);
							super.onSuccess();
						};

						@Override
						protected void onRetryExhausted() {

							Message message = new Message();
							// Failure report: what is the request type, arg1=1, and obj is the
							// reply that started the key refresh.
							message.what = requestType;
							message.arg1 = 1;
							message.obj = resultJson;
							resultHandler.sendMessage(message);
							super.onRetryExhausted();
						};
					};
				}
				signTask.excuteSgin();
			}

			super.handleMessage(message);
		};
	};

	/**
	 * Type 26 is the only value that gets an api id and extra fields in run; any other value is
	 * sent with an empty api id.
	 */
	int requestType = 26;

	public RequestThread(Map<String, String> paramMap, Handler handler,
			Context context) {
		this.params = paramMap;
		this.resultHandler = handler;
		this.context = context;

	}

	@Override
	public final void run() {

		MethodUtils.myLog("ProcessThread--start : type=" + requestType);
		String apiid = "";

		if (requestType == 26) {
			apiid = "2c2894954c6a3352014ca14a9c0a03f3";

			// These puts write into the caller's own map, not a copy.
			params.put("flag", "02");
			params.put("version", "0140");
			params.put("ownerid", "EBC");
		}

		boolean success = false;
		String source = MethodUtils.map2json(params);
		String requestURL = ApiUrls.buildUrl(apiid, source);
		String ret = "";
		try {
			MethodUtils.myLog("ProcessThread--requestURL : =" + requestURL);
			MethodUtils.myLog("ProcessThread--source : =" + source);
			ret = ResponseDecoder
					.post(requestURL, source);
			MethodUtils.myLog("ProcessThread--ret : =" + ret);

			success = MethodUtils.checkResult(ret);

		} catch (Exception e) {
			e.printStackTrace();
		}
		// If post throws, ret stays empty and success stays false, so the caller gets arg1=1 with
		// an empty obj.
		int errorCode = (success) ? 0 : 1;
		// 错误码为4时先重新获取密钥，成功后再次执行本请求
		if (errorCode == 4) {
			Message message = new Message();
			message.what = requestType;
			message.arg1 = errorCode;
			message.obj = ret;
			signHandler.sendMessage(message);
		} else {

			Message message = new Message();
			message.what = requestType;
			message.arg1 = errorCode;
			message.obj = ret;
			resultHandler.sendMessage(message);
		}

	}

}
