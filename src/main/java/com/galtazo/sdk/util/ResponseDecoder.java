/*
 * Sends a JSON body by blocking HTTP POST and returns the response body as a UTF-8 string. Any
 * status outside 200–299 becomes an exception instead of a result. The calling thread waits for up
 * to the connect and read timeouts.
 */
package com.galtazo.sdk.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 同步发送 json 请求并读出应答正文
 */
public final class ResponseDecoder {

	/**
	 * POST body 到 url，返回应答正文；状态码不是 2xx 时抛出异常
	 */
	public static String post(String url, String body) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			// Each phase fails with a timeout exception after 60000 ms, one minute.
			connection.setConnectTimeout(60000);
			connection.setReadTimeout(60000);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
			OutputStream out = connection.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			int code = connection.getResponseCode();
			// Integer division keeps the hundreds digit: 204 gives 2 and passes, while 302 or 404
			// give 3 or 4 and throw with the code in the message.
			if (code / 100 != 2) {
				throw new Exception("statusCode:" + code);
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// read returns -1 only at the end of the stream, and each pass copies exactly the n
			// bytes just read.
			for (int n; (n = in.read(buffer)) != -1;) {
				data.write(buffer, 0, n);
			}
			in.close();
			return data.toString("UTF-8");
		} finally {
			// Runs on success and after every exception, so the connection is released however the
			// call ends.
			connection.disconnect();
		}
	}
}
