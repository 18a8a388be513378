/*
 * Runs one HTTP call with OkHttp and reports its outcome to a Callback2 on the main thread.
 * execute() posts start(), checks connectivity, builds the request for the chosen method and
 * enqueues it with this object as the OkHttp callback. onFailure and onResponse then post failure
 * or response, followed by finish. Handler posts run in order on the main looper, so a callback
 * sees start before its result and finish last. When the body's err_code is 400, 401, 403 or 404,
 * unless the URL contains biz_type=verify_sign, a KeyInitThread sign-in runs and its onSuccess
 * executes the request again.
 */
package com.galtazo.sdk.util.net2.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dornezo.gomepaybsdk.util.ResourceUtils;
import com.dornezo.gomepaybsdk.util.network2.util.UrlEncodeUtils;
import com.galtazo.sdk.R;
import com.galtazo.sdk.util.EncryptUtils;
import com.galtazo.sdk.util.JsonUtils;
import com.galtazo.sdk.util.MethodUtils;
import com.galtazo.sdk.util.net2.api.ApiUrls;
import com.galtazo.sdk.util.net2.callback.Callback2;
import com.galtazo.sdk.util.net2.http.HttpMethod;
import com.galtazo.sdk.util.net.KeyInitThread;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求
 */
final class AsyncRequest implements Callback {

	/**
	 * Final request URL. For GET, HEAD and PATCH, execute() overwrites it with the params appended
	 * by UrlEncodeUtils.getFullUrl.
	 */
	private String url;
	/**
	 * Set only by the path constructor; it lets the retry after sign-in rebuild url with a fresh
	 * token.
	 */
	private String path;
	private RequestParams params;
	private Handler handler;
	/**
	 * Raw Callback2. Every use is guarded against null, so a request may be sent without a
	 * callback.
	 */
	Callback2 callback;
	private int method;
	private OkHttpClient client;
	Context context;
	/**
	 * Keeps the sign-in helper across responses of this request; it is created on the main thread
	 * inside onResponse.
	 */
	private KeyInitThread signDialog;

	/**
	 * @param type
	 *            请求方式，取值见 HttpMethod
	 */
	public AsyncRequest(Context context, int type, RequestParams params, String url, OkHttpClient client,
			Callback2 callback) {
		// Handler on the main looper, used for every callback call, because OkHttp delivers
		// onFailure and onResponse on its own threads.
		handler = new Handler(Looper.getMainLooper());
		this.context = context;
		this.method = type;

		if (params != null) {
			EncryptUtils.encrypt(JsonUtils.jsonString(params.getParams()));
		}
		this.url = url;

		this.callback = callback;
		// Replaced with an empty RequestParams so later getParams() and getHeaders() calls never
		// see a null params object.
		if (params == null) {
			this.params = new RequestParams();
		} else {
			this.params = params;
		}
		this.client = client;
	}
	
	public AsyncRequest(Context context, int type, String path, RequestParams params, OkHttpClient client,
			Callback2 callback) {
		handler = new Handler(Looper.getMainLooper());
		this.context = context;
		this.method = type;
		this.path = path;

		this.callback = callback;
		if (params == null) {
			this.params = new RequestParams();
		} else {
			this.params = params;
		}

		// The params are serialized to JSON and encrypted into a token, which ApiUrls.buildUrl
		// combines with path to form the URL.
		String token = EncryptUtils.encrypt(JsonUtils.jsonString(this.params.getParams()));
		this.url = ApiUrls.buildUrl(path, token);
		this.client = client;
	}

	/**
	 * May run more than once for one AsyncRequest: a successful sign-in calls it again, and that
	 * posts start() a second time.
	 */
	protected final void execute() {
		handler.post(new Runnable() {

			@Override
			public void run() {
				if (callback != null) {
					callback.start();
				}
			}
		});
		// Without a connection no call is made; failure and finish are posted, in that order,
		// after start.
		if (!MethodUtils.isNetworkConnect(context)) {
			handler.post(new Runnable() {

				@Override
				public void run() {
					if (callback != null) {
						callback.failure(ResourceUtils.getString(context, R.string.gomepay_sdk_toast_no_netwrok),
								new Exception(ResourceUtils.getString(context, R.string.gomepay_sdk_toast_no_netwrok)));
					}

				}
			});
			handler.post(new Runnable() {

				@Override
				public void run() {
					if (callback != null) {
						callback.finish();
					}
				}
			});
			return;
		}
		Request.Builder requestBuilder = new Request.Builder();
		MethodUtils.myLog("url: " + url);
		MethodUtils.myLog("request: " + JsonUtils.jsonString(params.getParams()));
		// GET, HEAD and PATCH carry params in the URL, with PATCH sending an empty body. POST, PUT
		// and DELETE send them as the JSON body from RequestParams. Any other method value leaves
		// the builder at its default, which is GET.
		if (method == HttpMethod.GET) {
			url = UrlEncodeUtils.getFullUrl(url, params.getParams(), params.isCancelled());
			requestBuilder.get();
		} else if (method == HttpMethod.HEAD) {
			url = UrlEncodeUtils.getFullUrl(url, params.getParams(), params.isCancelled());
			requestBuilder.head();
		} else if (method == HttpMethod.PATCH) {
			url = UrlEncodeUtils.getFullUrl(url, params.getParams(), params.isCancelled());
			requestBuilder.patch(RequestBody.create(null, new byte[0]));
		} else if (method == HttpMethod.POST) {
			RequestBody body = params.getRequestBody();
			if (body != null) {
				requestBuilder.post(body);
			}
		} else if (method == HttpMethod.PUT) {
			RequestBody putBody = params.getRequestBody();
			if (putBody != null) {
				requestBuilder.put(putBody);
			}
		} else if (method == HttpMethod.DELETE) {
			RequestBody deleteBody = params.getRequestBody();
			if (deleteBody != null) {
				requestBuilder.delete(deleteBody);
			}
		}
		addHeaders(requestBuilder);
		Request request = requestBuilder.url(url).build();

		// enqueue returns at once; OkHttp later calls onFailure or onResponse below.
		client.newCall(request).enqueue(AsyncRequest.this);
	}

	private void addHeaders(Request.Builder requestBuilder) {
		Map<String, String> headers = params.getHeaders();
		// Null or empty header values are sent as empty strings rather than skipped.
		if (headers != null && !headers.isEmpty()) {
			for (String key : headers.keySet()) {
				String value = headers.get(key);
				if (MethodUtils.isEmpty(value)) {
					value = "";
				}
				requestBuilder.addHeader(key, value);
			}
		}
	}

	@Override
	public final void onFailure(Call call, final IOException exception) {
		MethodUtils.myLog("error " + exception.toString());
		// A timeout gets its own message. Any other IOException gets the general network-error
		// message.
		if (exception instanceof SocketTimeoutException
				|| (exception instanceof InterruptedIOException && "timeout".equals(exception.getMessage()))) {
			handler.post(new Runnable() {

				@Override
				public void run() {
					if (callback != null) {
						callback.failure(ResourceUtils.getString(context, R.string.gomepay_notice_error_net_timeout),
								exception);
					}
				}
			});
		} else {
			handler.post(new Runnable() {

				@Override
				public void run() {
					if (callback != null) {
						callback.failure(ResourceUtils.getString(context, R.string.gomepay_notice_error_net_error), exception);
					}
				}
			});
		}
		// finish is posted after the failure in both branches.
		handler.post(new Runnable() {

			@Override
			public void run() {
				if (callback != null) {
					callback.finish();
				}
			}
		});
	}

	@Override
	public final void onResponse(Call call, Response response) throws IOException {
		// Only a 2xx status reads the body. Any other status closes the body and reports a network
		// error that includes the status code.
		if (response.isSuccessful()) {
			String data = response.body().string();
			MethodUtils.myLog("response: " + data);
			final String code = JsonUtils.getResultCode(data);
			String err_code = JsonUtils.getJsonVaule(data, "err_code");
			// These four err_code values send the request through sign-in instead of delivering
			// the body to the callback.
			if ("400".equals(err_code) || "403".equals(err_code) || ("401".equals(err_code)) || ("404".equals(err_code))) {
				// A URL without biz_type=verify_sign goes through sign-in. A URL containing it, or
				// an empty URL, has the body delivered as usual.
				if (!MethodUtils.isEmpty(url) && !url.contains("biz_type=verify_sign")) {

					handler.post(new Runnable() {
						@Override
						public void run() {
							// One KeyInitThread per request, reused if sign-in is needed again.
							if (signDialog == null) {
								signDialog = new KeyInitThread(context) {
									@Override
									protected final void onSuccess() {
										// Only requests built from a path get a fresh token. A
										// request built from a full url is re-executed with the
										// same url.
										if (AsyncRequest.this.path != null) {
											String token = EncryptUtils.encrypt(JsonUtils.jsonString(AsyncRequest.this.params.getParams()));
											AsyncRequest.this.url = ApiUrls.buildUrl(AsyncRequest.this.path, token);
										}
										// Re-running execute() posts start, then a new result,
										// then finish, so this attempt's finish comes from the
										// retry.
										AsyncRequest.this.execute();
										super.onSuccess();
									}

									@Override
									protected final void onRetryExhausted() {
										if (AsyncRequest.this.callback != null) {
											AsyncRequest.this.callback.failure("签到失败", new Exception("签到失败"));
											AsyncRequest.this.callback.finish();
										}
										super.onRetryExhausted();
									}
								};
							}
							signDialog.excuteSgin();
						}
					});
					// Skips the finish post at the end of this method; finish then comes from the
					// retry or from onRetryExhausted.
					return;
				} else {
					deliverResponse(data, code);
				}
			} else {
				deliverResponse(data, code);
			}
		} else {
			final int statusCode = response.code();
			response.body().close();
			handler.post(new Runnable() {

				@Override
				public void run() {
					if (callback != null) {
						callback.failure(ResourceUtils.getString(context, R.string.gomepay_notice_error_net_error), new Exception(ResourceUtils.getString(context, R.string.gomepay_notice_error_net_error) + " statusCode:" + statusCode));
					}
				}
			});
		}
		// Reached after a delivered response or a non-2xx failure, so finish follows either
		// result.
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.finish();
				}
			}
		});
	}

	/**
	 * Posts the raw code and body; JsonCallBack.response decides whether that counts as success or
	 * failure.
	 */
	private void deliverResponse(final String data, final String code) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.response(code, data);
				}
			}
		});
	}

}
