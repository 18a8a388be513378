/*
 * Performs a blocking HTTP request with HttpURLConnection and packs the status code, body or error
 * text, and the Last-Modified header into a WXResponse. openConnection sets timeouts, headers and
 * method and writes any body; sendRequest then reads the result through the two stream readers.
 * Any exception is printed and the partly filled response is still returned, so a caller can
 * receive one with no status code.
 */
package com.cyroza.mobile.weex.core.adapter;

import android.text.TextUtils;
import android.util.Log;

import com.cyroza.mobile.weex.core.adapter.decorator.HttpDecorator;
import com.taobao.weex.adapter.IWXHttpAdapter;
import com.taobao.weex.common.WXRequest;
import com.taobao.weex.common.WXResponse;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefaultHttpAdapter implements HttpDecorator.GWeexHttp {

	private static final String TAG = DefaultHttpAdapter.class.getName();

	@Override
	public void sendRequest(WXRequest request, IWXHttpAdapter.OnHttpListener listener) {

	}

	@Override
	public WXResponse sendRequest(WXRequest request) {

		Log.d(TAG, "DefaultHttpAdapter sendRequest");

		WXResponse wxResponse = new WXResponse();

		try {
			HttpURLConnection connection = openConnection(request);
			// Reading header fields makes HttpURLConnection connect and send the request, so the
			// request is sent here, before the status code is read.
			String date =  getLastModify(connection.getHeaderFields());
			if(!TextUtils.isEmpty(date)) {
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("last-modified", date);
				wxResponse.extendParams = params;
			}
			int responseCode = connection.getResponseCode();
			wxResponse.statusCode = String.valueOf(responseCode);

			// Only 2xx statuses read the normal input stream; every other status reads the error
			// stream instead.
			if (responseCode >= 200 && responseCode <= 299) { // success
				wxResponse.originalData = readInputStreamAsBytes(connection.getInputStream());
			} else { // error
				// The error body goes to errorMsg while originalData gets fixed placeholder bytes,
				// so the body is not left null on failure.
				wxResponse.errorMsg = readInputStream(connection.getErrorStream());
				wxResponse.originalData = "error".getBytes();
			}
			Log.d(TAG, "body = " + new String(wxResponse.originalData));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return wxResponse;
	}


	private HttpURLConnection openConnection(WXRequest request)
			throws IOException {
		URL url = new URL(request.url);

		HttpURLConnection connection = createConnection(url);

		// 设置连接主机超时（单位：毫秒）
		connection.setConnectTimeout(3000);
		// 设置从主机读取数据超时（单位：毫秒）
		connection.setReadTimeout(3000);
		//不使用缓存
		connection.setUseCaches(false);

		connection.setDoInput(true);

		// Each paramMap entry becomes a request header; this is how the If-None-Match value added
		// by HttpDecorator reaches the server.
		if (request.paramMap != null) {
			for (String key : request.paramMap.keySet()) {
				connection.addRequestProperty(key, request.paramMap.get(key));
			}
		}

		// Only POST, PUT and PATCH write a body, encoded with the platform default charset; a null
		// body sends none.
		if ("POST".equals(request.method) || "PUT".equals(request.method)
				|| "PATCH".equals(request.method)) {
			connection.setRequestMethod(request.method);

			if (request.body != null) {
				connection.setDoOutput(true);

				DataOutputStream output = new DataOutputStream(connection.getOutputStream());
				try {
					output.write(request.body.getBytes());
				} finally {
					output.close();
				}
			}
		} else {
			// Any other non-empty method is passed through verbatim, and a null or empty method
			// falls back to GET.
			if (!TextUtils.isEmpty(request.method)) {
				connection.setRequestMethod(request.method);
			} else {
				connection.setRequestMethod("GET");
			}
		}

		return connection;
	}

	/**
	 * Protected so a subclass can supply its own connection for a URL.
	 */
	protected HttpURLConnection createConnection(URL url)
			throws IOException {
		return (HttpURLConnection) url.openConnection();
	}

	/**
	 * Copies the stream in 2048-byte chunks until read returns -1, closing it even if a read
	 * fails; a null stream yields null.
	 */
	private byte[] readInputStreamAsBytes(InputStream inputStream)
			throws IOException {
		if (inputStream == null) {
			return null;
		}

		ByteArrayOutputStream result = new ByteArrayOutputStream();
		int length;
		byte[] data = new byte[2048];
		try {
			while ((length = inputStream.read(data, 0, data.length)) != -1) {
				result.write(data, 0, length);
			}
		} finally {
			inputStream.close();
		}
		result.flush();

		return result.toByteArray();
	}

	/**
	 * Decodes with the platform default charset; the reader is closed only after the whole stream
	 * has been read.
	 */
	private String readInputStream(InputStream inputStream) throws IOException {
		if (inputStream == null) {
			return null;
		}

		StringBuilder sb = new StringBuilder();

		BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
		int length;
		char[] data = new char[2048];
		while ((length = reader.read(data)) != -1) {
			sb.append(data, 0, length);
		}

		reader.close();
		return sb.toString();
	}

	/**
	 * Returns the first value of the header, or an empty string when it is absent, which the
	 * caller treats as "no date".
	 */
	private String getLastModify(Map<String, List<String>> headers) {
		List<String> list = headers.get("last-modified");
		if(list != null && list.size() > 0) {
			return list.get(0);
		}
		return "";
	}
}
