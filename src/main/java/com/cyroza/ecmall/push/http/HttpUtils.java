/*
 * Sends form-encoded, signed HTTP requests on a shared thread pool and hands each result to a
 * callback on the main thread. sendRequest queues a task that builds the URL and headers from
 * PushHttpConfig and turns the params map into JSON with buildParamsJson. The task signs that JSON
 * together with a timestamp and the URL's last path segment, then writes the body. The response is
 * read through readStream and reported through notifySuccess or notifyFailure, which post to
 * mainHandler. The return value is always null, so results arrive only through the callback.
 */
package com.cyroza.ecmall.push.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cyroza.ecmall.push.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class HttpUtils {

    /**
     * Core size 3, maximum 6, keep-alive 5 seconds, unbounded queue. Because the queue accepts
     * every task, the pool never creates threads beyond the 3 core threads, so at most 3 requests
     * run at once and the rest wait in order.
     */
    private static ExecutorService executor = new ThreadPoolExecutor(
            3,
            6,
            5L,
            TimeUnit.SECONDS,
            new LinkedBlockingDeque<Runnable>()
    );

    /**
     * Bound to the main looper, so every callback method runs on the UI thread, never on a pool
     * thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * params and callback may be null. A null callback means the request still runs but its result
     * is dropped.
     */
    public static String sendRequest(final String method, final String url, final Map<String, String> params, final StringCallback callback) {
        if (executor == null) {
            executor = new ThreadPoolExecutor(
                    3,
                    6,
                    5L,
                    TimeUnit.SECONDS,
                    new LinkedBlockingDeque<Runnable>()
            );
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                OutputStream outputStream = null;
                try {
                    // The relative url is appended to baseUrl as-is, with no separator added, so
                    // exactly one of the two must supply the slash. A null baseUrl (init not
                    // called) becomes the text "null" and fails as a bad URL, reported with status
                    // 0.
                    URL requestUrl = new URL(PushHttpConfig.getInstance().baseUrl + url);
                    connection = (HttpURLConnection) requestUrl.openConnection();
                    connection.setDoInput(true);
                    connection.setDoOutput(true);
                    connection.setRequestMethod(method);
                    // Both the connect and the read time out after 30 seconds. A timeout throws
                    // and is reported through the catch block with status 0.
                    connection.setConnectTimeout(30000);
                    connection.setReadTimeout(30000);
                    connection.setUseCaches(false);
                    // Each optional header is sent only when its config value is non-empty. The
                    // gparams header carries the JSON built from the config's gparams map.
                    if (!TextUtils.isEmpty(PushHttpConfig.getInstance().userAgent)) {
                        connection.setRequestProperty("User-Agent", PushHttpConfig.getInstance().userAgent);
                    }
                    if (!TextUtils.isEmpty(PushHttpConfig.getInstance().getGparamsJson())) {
                        connection.setRequestProperty("gparams", PushHttpConfig.getInstance().getGparamsJson());
                    }
                    if (!TextUtils.isEmpty(PushHttpConfig.getInstance().pushAppKey)) {
                        connection.setRequestProperty("gomePushKey", PushHttpConfig.getInstance().pushAppKey);
                    }
                    connection.setRequestProperty("Charset", "UTF-8");
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    connection.setRequestProperty("accept", "application/json");
                    // The timestamp in milliseconds, a hyphen, then the framework's
                    // SignUtils.logLevel. The same string is passed to the signer and sent as the
                    // tsp header, so both sides see one value.
                    String tsp = System.currentTimeMillis() + "-" + com.cyroza.mobile.frame.gsecret.SignUtils.logLevel;
                    // For a url of "push/reg?x=1" this yields "reg", which is fed into the
                    // signature.
                    String lastPathSegment = SignUtils.getLastPathSegment(url.toString());
                    String buildParamsJson = buildParamsJson(params);
                    // The arguments are the params JSON, the tsp value, the path segment and an
                    // empty extra. The result goes both in the sn header and in the body.
                    String sign = SignUtils.sign(buildParamsJson, tsp, lastPathSegment, "");
                    if (!TextUtils.isEmpty(sign)) {
                        connection.setRequestProperty("sn", sign);
                    }
                    connection.setRequestProperty("tsp", tsp);
                    // Headers must all be set before connect; after this point only the body can
                    // still be written.
                    connection.connect();

                    LogUtils.logDebug("zhangsan", "请求信息" + buildParamsJson);
                    // A non-null map always yields at least "{}", so any params map causes a body
                    // to be written. With {"a":"1"} and a signature, the body is
                    // body={"a":"1"}&sn=<sign>, with the JSON URL-encoded as UTF-8.
                    if (!TextUtils.isEmpty(buildParamsJson)) {
                        outputStream = connection.getOutputStream();
                        StringBuffer sb = new StringBuffer();
                        String encodedParamsJson = URLEncoder.encode(buildParamsJson, "UTF-8");
                        if (TextUtils.isEmpty(sign)) {
                            sb.append("body").append("=").append(encodedParamsJson);
                        } else {
                            sb.append("body").append("=").append(encodedParamsJson).append("&").append("sn").append("=").append(sign);
                        }
                        // The body string is encoded to bytes with the platform default charset.
                        // The JSON part is already percent-encoded, but the sign is appended raw.
                        outputStream.write(sb.toString().getBytes());
                        outputStream.flush();
                    } else if (!TextUtils.isEmpty(sign)) {
                        outputStream = connection.getOutputStream();
                        StringBuffer sb = new StringBuffer();
                        sb.append("sn").append("=").append(sign);
                        outputStream.write(sb.toString().getBytes());
                        outputStream.flush();
                    }

                    // Only 200 counts as success. Any other code, including other 2xx codes, goes
                    // to the failure callback with that code.
                    int statusCode = connection.getResponseCode();
                    if (statusCode == HttpURLConnection.HTTP_OK) {
                        String result = readStream(connection.getInputStream());
                        // If reading the body fails, readStream returns null and a failure is
                        // reported with the received status.
                        if (result != null && callback != null) {
                            notifySuccess(callback, result);
                        } else if (result == null && callback != null) {
                            notifyFailure(callback, statusCode, new Exception("数据读取失败，状态码-" + statusCode));
                        }
                    } else {
                        if (callback != null) {
                            notifyFailure(callback, statusCode, new Exception("数据请求失败，状态码-" + statusCode));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        notifyFailure(callback, 0, e);
                    }
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        // Always null, whatever the outcome.
        return null;
    }

    /**
     * statusCode is the HTTP status, or 0 when an exception stopped the request.
     */
    public interface Callback {
        void onFaileure(int statusCode, Exception e);
    }
    /**
     * onSuccess receives the raw response body, decoded with the default charset.
     */
    public interface StringCallback extends Callback {
        void onSuccess(String result);
    }

    /**
     * Posts to the main thread rather than calling directly, so the caller's thread never runs
     * user code. The handler is recreated if the field is null.
     */
    private static void notifySuccess(final StringCallback callback, final String result) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    private static void notifyFailure(final Callback callback, final int statusCode, final Exception e) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFaileure(statusCode, e);
                }
            }
        });
    }

    /**
     * Entries with an empty or null key or value are skipped. For example {a=1, b=""} gives
     * {"a":"1"}. A null map or a failure while building gives "". An empty map gives "{}", which
     * still causes a body to be written.
     */
    private static String buildParamsJson(Map<String, String> params) {
        JSONObject jo = new JSONObject();
        if (params != null) {
            try {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                        jo.put(entry.getKey(), entry.getValue());
                    }
                }
                return jo.toString();
            } catch (Exception e) {
                return "";
            }
        }
        return "";
    }

    /**
     * Copies the stream into memory in 1024-byte chunks until read returns -1. An IOException
     * yields null, which the caller reports as a read failure. The stream is closed in every case.
     */
    private static String readStream(InputStream is) {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        try {
            while (true) {
                int read = is.read(buffer);
                if (read == -1) {
                    return new String(bo.toByteArray());
                }
                bo.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                bo.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
