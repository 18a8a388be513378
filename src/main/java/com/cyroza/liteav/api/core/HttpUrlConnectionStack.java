/*
 * Sends a Request over HttpURLConnection and returns the body stream only for status 200.
 * performRequest merges the headers, and createConnection opens the connection with the request's
 * timeout, no caching and the SSL factory. The headers are then added, and applyRequestMethod sets
 * the verb and writes any body before the status is read. Headers must be added before the body is
 * written, because getOutputStream connects and the connection then refuses further request
 * properties. The factory given at construction is used by every HTTPS request this stack
 * performs.
 */
package com.cyroza.liteav.api.core;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * 通过HttpURLConnection访问
 */

public class HttpUrlConnectionStack implements HttpStack {

    // SSL工厂
    private final SSLSocketFactory sslSocketFactory;

    public HttpUrlConnectionStack() {
        this(null);
    }

    public HttpUrlConnectionStack(SSLSocketFactory sslSocketFactory) {
        this.sslSocketFactory = sslSocketFactory;
    }

    /**
     * 执行请求 获取InputStream
     * @param request Request Request request
     * @param additionalHeaders Map<String, String> 额外的Header
     * @return InputStream
     * @throws IOException IO异常
     */
    @Override
    public InputStream performRequest(Request<?> request, Map<String, String> additionalHeaders) throws IOException {
        String url = request.getUrl();// 获取url

        Map<String, String> map = new HashMap<>();// 创建一个HashMap 用于存放header
        map.putAll(request.getHeaders());// 添加Request的Header
        // Added second, so an extra header replaces a request header of the same name;
        // additionalHeaders must be non-null, since HashMap.putAll dereferences it.
        map.putAll(additionalHeaders);// 添加额外的Header

        // A null URL returns a null stream before any connection is opened.
        if(url == null) {// 判断地址
            return null;
        }

        // 建立连接
        URL urlConnection = new URL(url);
        HttpURLConnection connection = createConnection(urlConnection, request);// 创建连接
        // 添加请求头Header
        Set<String> headers = map.keySet();
        for (String aHeaders : headers) {
            connection.addRequestProperty(aHeaders, map.get(aHeaders));
        }

        // 设置请求方式
        applyRequestMethod(connection, request);
        // 请求的Response编码
        int statusCode = connection.getResponseCode();
        // getResponseCode reports -1 when the reply has no valid HTTP status line.
        if(statusCode  == -1) {
            throw  new IOException("Could not retrieve response code from HttpUrlConnection.");
        }
        // 等于200 返回有效的内容
        InputStream inputStream = null;
        // Any other status, including an unfollowed redirect, 204, 4xx and 5xx, returns null with
        // no error body.
        if(statusCode == HttpURLConnection.HTTP_OK) {
            inputStream = connection.getInputStream();
        }
        return inputStream;
    }

    /**
     * 打开HttpURLConnection
     * @param urlConnection URL
     * @return HttpURLConnection
     * @throws IOException IO异常
     */
    protected HttpURLConnection openConnection(URL urlConnection) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) urlConnection.openConnection();

        // Sets the instance to the global redirect setting at open time; with redirects off, a 3xx
        // reaches performRequest and becomes a null stream.
        connection.setInstanceFollowRedirects(HttpURLConnection.getFollowRedirects());
        return connection;
    }

    /**
     * 创建连接
     * @return HttpURLConnection
     * @throws IOException IO异常
     */
    private HttpURLConnection createConnection(URL url, Request<?> request) throws IOException {
        HttpURLConnection connection = openConnection(url);// 创建HttpURLConnection

        // 设置超时和从服务器读数据超时(getResponseCode 或 getInputStream)时间
        int timeoutMs = request.getTimeoutMs();
        // One value bounds both connecting and each read; for HttpURLConnection, 0 means wait
        // without limit.
        connection.setConnectTimeout(timeoutMs);
        connection.setReadTimeout(timeoutMs);
        // 取消使用缓存 默认为true
        connection.setUseCaches(false);
        // 设置是否允许HttpURLConnection获取url中的数据 当是true时 响应返回后getInputStream()  默认为true
        connection.setDoInput(true);

        // 对SSL连接的特殊处理
        if("https".equals(url.getProtocol()) && sslSocketFactory != null) {
            HttpsURLConnection httpsConnection = (HttpsURLConnection) connection;
            httpsConnection.setSSLSocketFactory(sslSocketFactory);
        }
        return connection;
    }

    /**
     * 根据方法代码设置请求方法
     * @param connection HttpURLConnection
     * @param request Request
     * @throws IOException IO异常
     */
    static void applyRequestMethod(HttpURLConnection connection, Request<?> request) throws IOException{
        int method = request.getMethod();
        // 作出的相应方法
        switch (method) {
            // Code -1 sends POST only when a body exists; with no body the method stays at
            // HttpURLConnection's default of GET and nothing is written.
            case -1 :// 当为废弃的POST或GET时
                byte[] postBody = request.getBody();
                if(postBody != null) {
                    connection.setDoOutput(true);// 设置doOutPut 允许写出
                    connection.setRequestMethod("POST");// 设置请求方式为POST
                    // Content-Type is set before getOutputStream, which connects and would then
                    // reject further request properties.
                    connection.addRequestProperty("Content-Type", request.getBodyContentType());// 添加Content-Type

                    // 写出数据
                    DataOutputStream output = new DataOutputStream(connection.getOutputStream());
                    try {
                        output.write(postBody);
                    } finally {
                        output.close();
                    }
                }
                break;
            case 0 :// 当为GET时
                connection.setRequestMethod("GET");
                break;
            // Unlike code -1, POST is set even when getBody returns null, which gives a POST with
            // no body.
            case 1 :// 当为POST时
                connection.setRequestMethod("POST");
                writeRequestBody(connection, request);
                break;
            // Any other code, such as 2, fails here after the headers were added but before
            // anything is sent.
            default:
                throw new IllegalStateException("Unknown method type.");
        }
    }

    /**
     * 写出数据
     * @param connection HttpURLConnection
     * @param request Request
     * @throws IOException IO异常
     */
    private static void writeRequestBody(HttpURLConnection connection, Request<?> request) throws IOException {
        // Used by code 1 only; a null body leaves doOutput false and adds no Content-Type.
        byte[] body = request.getBody();
        if(body != null) {
            connection.setDoOutput(true);// 允许其写出到服务器
            connection.addRequestProperty("Content-Type", request.getBodyContentType());
            DataOutputStream output = new DataOutputStream(connection.getOutputStream());
            try {
                output.write(body);
            } finally {
                output.close();
            }
        }
    }
}
